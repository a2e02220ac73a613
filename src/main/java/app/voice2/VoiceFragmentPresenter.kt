/*
 * Fetches the voice category list in a background task and, on the main thread, hands its
 * categories to the view as tabs.
 */
package app.voice2

import account.login.LoginManager
import user.RequestBuilder
import app.core.MainThread

class VoiceFragmentPresenter : VoiceTabPresenterBase() {

    fun loadTabData() {
        execUntilEnd(false) {
            val categoryList = fetchCategories()
            MainThread.runOnMain {
                // If the response or its categories are null, the view is left unchanged.
                val tabs = categoryList?.categories ?: return@runOnMain
                getView()?.showTabs(tabs)
            }
        }
    }


    companion object {

        /**
         * Requests the category endpoint with no parameters, after a visitor login.
         */
        private fun fetchCategories(): VoiceCategoryList?{
            val builder = RequestBuilder.FACTORY.create()
                .setBaseUrl("/voice/changer/category")
            LoginManager.loginAsVisitor()
            return builder.modelFor(VoiceCategoryList::class.java).executeSafely(false, false) as VoiceCategoryList
        }
    }
}
