/*
 * Draws the updater screen from the Updater's current status and lets the user act on it. While no
 * update is known it runs a check. It shows a download button while an update is ready to download
 * and a progress bar while downloading or working. It offers a rerun button when idle and an
 * install button when the file is ready. Every action runs in one composition-bound coroutine
 * scope on Dispatchers.Default, failures are reported through one shared SnackbarHostState, and
 * the Updater is closed when the screen leaves composition.
 */
package com.mirorel.update.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltipBox
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mirorel.update.Downloading
import com.mirorel.update.HasUpdate
import com.mirorel.update.R
import com.mirorel.update.StatusDownloading
import com.mirorel.update.StatusGenericWorking
import com.mirorel.update.StatusIdling
import com.mirorel.update.StatusReadyToDownload
import com.mirorel.update.StatusReadyToInstall
import com.mirorel.update.Updater
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdaterApp(navigateUp: () -> Unit, updater: Updater, install: suspend (File) -> Boolean) {
    // The scope is remembered across recompositions and cancelled when UpdaterApp leaves
    // composition, so checks, downloads and installs started from the buttons stop then;
    // Dispatchers.Default keeps that work off the main thread.
    val coroutineScope = rememberCoroutineScope { Dispatchers.Default }
    // Remembered so both the download-failure and install-failure paths post to the same host that
    // the Scaffold displays.
    val state = remember {
        SnackbarHostState()
    }
    val context = LocalContext.current

    // look for an update as long as none is known
    LaunchedEffect(updater.update) {
        if (updater.update == null) {
            updater.check()
        }
    }
    // The Unit key makes this run once, so close is called exactly once, when the screen is
    // disposed.
    DisposableEffect(Unit) {
        onDispose {
            updater.close()
        }
    }

    Scaffold(
        topBar = {
            AppBar(behavior = TopAppBarDefaults.enterAlwaysScrollBehavior(), finish = navigateUp)
        },
        snackbarHost = {
            SnackbarHost(state)
        },
        floatingActionButton = {
            if (updater.status is StatusReadyToDownload) {
                // Composed only while the status is StatusReadyToDownload; once download changes
                // the status, the button disappears on the next recomposition.
                ExtendedFloatingActionButton(
                    text = { Text(text = stringResource(id = R.string.title_download)) },
                    icon = {
                        Icon(
                            painterResource(id = R.drawable.ic_baseline_download),
                            contentDescription = null
                        )
                    },
                    onClick = {
                        coroutineScope.launch {
                            try {
                                updater.download()
                            } catch (ex: Exception) {
                                // showSnackbar suspends until the user dismisses the message, and
                                // the indefinite duration means it never times out, so the stack
                                // trace below is printed only after dismissal.
                                state.showSnackbar(
                                    context.getString(R.string.text_download_failed, ex.message),
                                    withDismissAction = true,
                                    duration = SnackbarDuration.Indefinite
                                )
                                ex.printStackTrace()
                            }
                        }
                    },
                )
            }
        }
    ) {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Read once so the title, the progress bar and the button visibility in this pass all
            // agree on a single status value.
            val status = updater.status
            Icon(
                painterResource(R.drawable.ic_baseline_update),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(30.dp),
                tint = MaterialTheme.colorScheme.secondary
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Branches are tried top to bottom, so a status matching more than one type gets the
            // earliest title; a status matching none of them falls through to the no-update text.
            val title: String = when (status) {
                is StatusReadyToInstall -> stringResource(id = R.string.title_ready_to_install)
                is Downloading -> stringResource(id = R.string.title_downloading)
                is HasUpdate -> stringResource(id = R.string.text_new_version)
                is StatusGenericWorking -> stringResource(id = R.string.text_looking)
                else -> stringResource(id = R.string.text_no_update)
            }
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.headlineSmall
            )

            // Holds a determinate bar for StatusDownloading, an indeterminate one for
            // StatusGenericWorking, and nothing otherwise; the padded Box still takes space when
            // empty.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                when (status) {
                    is StatusDownloading -> {
                        LinearProgressIndicator(
                            progress = status.progress,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    is StatusGenericWorking -> {
                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    else -> {}
                }


            }
            // StatusIdling is compared by equality while ready-to-install is matched by type; the
            // fade lets the buttons appear and leave without a jump.
            AnimatedVisibility(
                visible = status == StatusIdling || status is StatusReadyToInstall,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 12.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Re-read inside the animated content, so while it fades out under a newer status
                // that matches neither branch, no button is drawn.
                val status = updater.status
                if (status is StatusIdling) {
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // Rerunning the check here does not depend on the LaunchedEffect
                                // above, which only fires when updater.update changes.
                                updater.check()
                            }
                        }
                    ) {
                        Text(text = stringResource(id = R.string.action_rerun))
                    }
                } else if (status is StatusReadyToInstall) {
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // status.file comes from the status smart-cast when this button
                                // was composed; install reports failure by returning false rather
                                // than throwing.
                                val succeeded = install(status.file)
                                if (!succeeded) {
                                    // Shown with an action label and the default duration, so
                                    // unlike the download error it dismisses itself.
                                    state.showSnackbar(
                                        context.getString(R.string.text_unable_to_install_update),
                                        context.getString(R.string.action_reveal_in_files)
                                    )
                                }
                            }
                        }
                    ) {
                        Text(text = stringResource(id = R.string.action_install))
                    }
                }
            }
        }
    }
}

/**
 * Draws a large collapsing top bar with the updater title and a back button that calls finish, and
 * passes the given scroll behavior through to the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBar(behavior: TopAppBarScrollBehavior, finish: () -> Unit) {
    LargeTopAppBar(
        title = { Text(text = stringResource(id = R.string.title_updater)) },
        navigationIcon = {
            PlainTooltipBox(
                tooltip = { Text(text = stringResource(id = R.string.action_navigate_up)) }
            ) {
                // The tooltipAnchor modifier lets a long press on the back button show its
                // tooltip.
                IconButton(
                    onClick = { finish() },
                    modifier = Modifier.tooltipAnchor()
                ) {
                    // The content description is null, so the tooltip is the only place that names
                    // this button.
                    Icon(
                        painterResource(id = R.drawable.ic_baseline_arrow_back_24),
                        contentDescription = null
                    )
                }
            }
        },
        scrollBehavior = behavior
    )
}
