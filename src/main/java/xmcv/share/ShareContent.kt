package xmcv.share

/**
 * The audio to share: a local path or a URL.
 */
class ShareContent(val path: String)
