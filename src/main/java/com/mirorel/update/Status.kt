package com.mirorel.update

import java.io.File

/** What an [Updater] is doing; UpdaterApp tells the kinds apart, the more specific first. */
sealed interface Status

/** Nothing to do: no update was found, or the check failed. */
object StatusIdling : Status

/** Work of unknown length, such as looking for an update. */
open class StatusGenericWorking : Status

/** A newer release is known. */
interface HasUpdate : Status

/** The newer release is being, or has been, downloaded. */
interface Downloading : HasUpdate

object StatusReadyToDownload : HasUpdate

/** [progress] is the fraction of the bytes received, from 0 to 1. */
class StatusDownloading(val progress: Float) : StatusGenericWorking(), Downloading

class StatusReadyToInstall(val file: File) : Downloading
