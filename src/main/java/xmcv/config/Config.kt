package xmcv.config

/**
 * The app's configuration holder; the splash screen touches it before the main screen opens.
 */
object Config
