package xmcv.event

/**
 * Posted on EventBus once the user has agreed to the terms on the welcome dialog.
 */
class AgreeEvent(val agree: Boolean)
