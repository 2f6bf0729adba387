#!/bin/bash
# Run by pom.xml in generate-sources: build/android.sh TARGET KOTLIN_VERSION LOCAL_REPO OFFLINE MAVEN_HOME
# Needs: apt-get install aapt android-framework-res unzip. One nested mvn fetches the artifacts below (as listed, no
# transitives); their classes go into target/classes (test ones: target/test-classes). aapt v1 compiles the res.
set -eu
T=$1 C=1.7.6 L=2.8.7
main=(org.jetbrains.kotlin:kotlin-stdlib:$2:jar org.jetbrains.kotlinx:kotlinx-coroutines-{android,core-jvm}:1.8.1:jar
 androidx.compose.{runtime:runtime{,-saveable},ui:ui{,-geometry,-graphics,-text,-unit,-util},foundation:foundation{,-layout},animation:animation{,-core},material:material-{ripple,icons-core}}-android:$C
 androidx.compose.material3:material3:1.1.2 androidx.activity:activity{,-compose}:1.8.2 androidx.core:core{,-ktx}:1.13.1
 androidx.lifecycle:lifecycle-{common-jvm:$L:jar,livedata-core:$L,viewmodel-savedstate:$L,{runtime,runtime-compose,viewmodel}-android:$L}
 androidx.navigation:navigation-{common,runtime,fragment,ui}:2.7.5 androidx.fragment:fragment:1.6.2 androidx.savedstate:savedstate:1.2.1
 androidx.appcompat:appcompat{,-resources}:1.6.1 com.google.android.material:material:1.4.0 androidx.annotation:annotation-jvm:1.8.1:jar
 androidx.arch.core:core-{common:2.2.0:jar,runtime:2.2.0} androidx.collection:collection-jvm:1.4.4:jar androidx.tracing:tracing:1.1.0
 androidx.constraintlayout:constraintlayout{:2.0.1,-solver:2.0.1:jar} androidx.coordinatorlayout:coordinatorlayout:1.1.0
 androidx.{cardview:cardview,interpolator:interpolator,loader:loader,customview:customview-poolingcontainer}:1.0.0
 androidx.customview:customview:1.1.0 androidx.drawerlayout:drawerlayout:1.1.1 androidx.emoji2:emoji2{,-views-helper}:1.3.0
 androidx.vectordrawable:vectordrawable:1.1.0 androidx.databinding:viewbinding:8.1.4)
test=(androidx.test:{monitor:1.8.0,core:1.7.0} androidx.test.espresso:espresso-{core,idling-resource}:3.7.0 androidx.test.ext:junit:1.3.0
 androidx.compose.ui:ui-test{,-junit4}-android:$C org.jetbrains.kotlinx:kotlinx-coroutines-test-jvm:1.8.1:jar org.hamcrest:hamcrest-library:1.3:jar)
items() { for c in "${@:2}"; do IFS=: read g a v t <<<$c; echo "<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-aar}</type><outputDirectory>$T/aar/$1</outputDirectory></artifactItem>"; done; }
rm -rf $T/aar; mkdir -p $T/aar; echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>0</version><build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><artifactItems>$(items main "${main[@]}")$(items test "${test[@]}")</artifactItems></configuration></plugin></plugins></build></project>" >$T/aar/pom.xml
$5/bin/mvn -B -q $([ $4 = true ] && echo -o) -f $T/aar/pom.xml dependency:copy -Dmaven.repo.local=$3
for d in main test; do c=$T/classes; [ $d = main ] || c=$T/test-classes; mkdir -p $c
  for f in $T/aar/$d/*.aar; do rm -rf ${f%.aar}; unzip -qq $f -d ${f%.aar}; done
  for j in $T/aar/$d/{*.jar,*/classes.jar,*/libs/*.jar}; do [ ! -f $j ] || unzip -qqo $j -d $c; done; rm -rf $c/module-info.class $c/META-INF/versions; done

A=$T/aapt R=src/main/res; rm -rf $A; mkdir -p $A/x/res/values $A/r; cp -r $R $A/app
# Values generated from the committed R.java files: <public> pins (and ids) for the resources that src/main/res defines.
# aapt v1 knows no res/navigation: graph NAME becomes xml/navigation__NAME, aliased by an <item type="navigation">.
{ echo '<resources>'; for f in $R/navigation/*.xml; do [ -f $f ] || break; n=$(basename $f .xml); mkdir -p $A/app/xml
    mv $A/app/navigation/$n.xml $A/app/xml/navigation__$n.xml; echo "<item type=\"navigation\" name=\"$n\">@xml/navigation__$n</item>"; done
  awk 'FNR==1 { j = FILENAME ~ /java$/ } j && /static.*class / { t = $0; sub(/.*class +/, "", t); sub(/[^a-z].*/, "", t) }
    j && /= *(0x7[fF]|21[0-9]+;)/ { n = $0; sub(/.*int +/, "", n); v = n; sub(/ *=.*/, "", n); sub(/.*= */, "", v); sub(/[^0-9a-fA-Fx].*/, "", v)
      if (v !~ /x/) v = sprintf("0x%08x", v)
      if (id[t " " n] && id[t " " n] != v) { print "R.java: two ids for " t "." n > "/dev/stderr"; exit 1 } id[t " " n] = v }
    !j && !s[$0]++ { k = $0; gsub(/\./, "_", k); if (id[k]) print ($1 == "id" ? "<item type=\"id\" name=\"" $2 "\"/>" : "") "<public type=\"" $1 "\" name=\"" $2 "\" id=\"" id[k] "\"/>" }' \
    $(find src/main/java -name R.java) <(cd $R; ls */* | sed -E 's#^([a-z]+)[^/]*/([^.]*).*#\1 \2#'; grep -rhoIE '@\+id/[^"]+' . | sed 's#@+id/#id #'
      cat values*/*.xml | grep -oE '<[a-z-]+ [^>]*name="[^":]+"[^>]*' | sed -E 's#^<item (.*)type="([^"]+)"#<\2 \1#; s#^<[a-z]+-array#<array#; s#^<([a-z]+) .*name="([^"]+)".*#\1 \2#')
  echo '</resources>'; } >$A/app/values/aapt1_generated.xml; rm -rf $A/app/navigation
# a tiny "android" package adds API 31's attr lStar (androidx.core's styleable ColorStateListItem) at its real id
echo '<manifest package="android"/>' >$A/x/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' >$A/x/res/values/a.xml
aapt package -x -M $A/x/AndroidManifest.xml -S $A/x/res -F $A/x.apk
# library res for aapt v1: no -v30+ folders (API 31+ framework refs); aapt2-only <id name>, android: attrs with a format
# in a styleable (constraintlayout), and forward @id/ references (material) rewritten
S=(); for d in $T/aar/main/*/res; do rm -rf $d/*-v[34][0-9]; S+=(-S $d); done
sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' $T/aar/main/*/res/values*/*.xml
grep -rl '"@id/' $T/aar/main/*/res --exclude-dir='values*' | xargs -r sed -i 's#"@id/#"@+id/#g'
# the real manifest goes into the apk (Robolectric reads activities and themes there), minus attributes API 29 lacks
sed -E 's/\s+android:(dataExtractionRules|localeConfig|enableOnBackInvokedCallback)="[^"]*"//' src/main/AndroidManifest.xml >$A/AndroidManifest.xml
aapt package -m --auto-add-overlay -M $A/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -I $A/x.apk -S $A/app "${S[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -J $A/r --custom-package aapt -F $A/res.apk 2> >(grep -v 'entry count\|beyond type' >&2)
# library R classes: aapt's R (package aapt, made non-final), and per AAR package an R whose nested classes extend it
sed -i 's/ final class / class /' $A/r/aapt/R.java
for p in $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/main/*/AndroidManifest.xml | sort -u); do mkdir $A/r/$p
  { echo "package $p; public class R {"; grep -o 'static class [a-z]*' $A/r/aapt/R.java | sed -E 's/.* (.*)/public static class \1 extends aapt.R.\1 {}/'; echo "}"; } >$A/r/$p/R.java; done
javac -nowarn -d $T/classes $(find $A/r -name R.java)
mkdir -p $T/test-classes/com/android/tools; printf "android_merged_manifest=$A/AndroidManifest.xml\nandroid_resource_apk=$A/res.apk\nandroid_custom_package=%s\n" \
  $(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml) >$T/test-classes/com/android/tools/test_config.properties
