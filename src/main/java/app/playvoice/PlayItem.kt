package app.playvoice

/**
 * A voice ready to play: its local path and the name to show.
 */
class PlayItem(val path: String, val name: String?)
