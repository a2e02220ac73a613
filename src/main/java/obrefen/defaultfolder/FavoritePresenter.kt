package obrefen.defaultfolder

import app.mvp.AbsPresenter
import xmcv.defaultfolder.DefaultFavoritesView

/**
 * The default favourites folder: loads the collected files and deletes one of them.
 */
abstract class FavoritePresenter : AbsPresenter<DefaultFavoritesView>() {
    abstract fun loadData()

    abstract fun deleteFavoriteById(packetId: Int, fileId: Int)
}
