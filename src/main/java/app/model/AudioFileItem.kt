package app.model

/**
 * A saved recording: file name, absolute path and last-modified time (ms).
 */
class AudioFileItem(val name: String, val dataPath: String, val lastModified: Long)
