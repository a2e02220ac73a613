/*
 * Shares a URL through ShareManager and then opens one of two messaging apps, with a tutorial
 * dialog that can come first. Both share functions hand their work to showShareTutorial as a
 * callback. That callback runs at once if a stored preference flag is set; otherwise it runs only
 * when the dialog reports a cancel. launchApp checks that the target package is installed and
 * shows a toast instead of launching when it is missing.
 */
package app.audio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.huawei.hms.audioeditor.common.utils.PackageUtils
import com.miririx.voicechanger.R
import app.dialog2.ShareDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LifecycleCoroutineScope
import xmcv.share.ShareContent
import xmcv.share.ShareManager
import com.blankj.utilcode.util.SPUtils

object ShareLauncher {
    /**
     * Declared inside the object, this extension is callable only where ShareLauncher's members
     * are in scope, and the block always starts on the main dispatcher.
     */
    fun LifecycleCoroutineScope.launchInScope(block: suspend () -> Unit) {
        launch(Dispatchers.Main) {
            block()
        }
    }

    fun launchApp(context: Context, appName: String) {
        // Only the exact string "WeChat" takes the first branch; every other value, including the
        // package name that shareToQq passes, reaches the else branch.
        when {
            appName == "WeChat" -> {
                if (!PackageUtils.checkApkExist("com.tencent.mm")) {
                    Toast.makeText(
                        context.applicationContext,
                        context.getString(R.string.voice_please_install_wechat),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val launchWeChatIntent = Intent(Intent.ACTION_MAIN).apply {
                    // The explicit ComponentName targets one launcher activity directly rather
                    // than letting the system resolve the intent.
                    component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    // A new task is required because the context may not be an Activity, and
                    // starting an activity from a non-Activity context needs this flag.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(launchWeChatIntent)

            }
            else -> {
                if (!PackageUtils.checkApkExist("com.tencent.mobileqq")) {
                    Toast.makeText(
                        context.applicationContext,
                        context.getString(R.string.voice_please_install_qq),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val launchQQIntent = Intent(Intent.ACTION_MAIN).apply {
                    component = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity")
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(launchQQIntent)
            }
        }
    }

    fun shareToQq(context: Context, fragmentManager: FragmentManager, url: String?) {
        showShareTutorial(fragmentManager) {
            // With a null url nothing is shared or launched, although the tutorial dialog can
            // still appear first.
            url?.let {
                ShareManager.share(context, ShareContent(it))
                launchApp(context, "com.tencent.mobileqq")
            }
        }
    }

    fun shareToWeChat(context: Context, fragmentManager: FragmentManager, url: String?) {
        showShareTutorial(fragmentManager) {
            url?.let {
                ShareManager.share(context, ShareContent(it))
                launchApp(context, "WeChat")
            }
        }
    }

    fun showShareTutorial(fragmentManager: FragmentManager, block: () -> Unit) {
        // The flag defaults to false, so the first share shows the tutorial.
        if (SPUtils.getInstance().getBoolean("config_not_show_share_tutorial_dialog", false)) {
            block()
        } else {
            val tutorialDialog = ShareDialog()
            tutorialDialog.setListener(object : ShareDialog.Listener {
                override fun onSelected(dialog: ShareDialog) {
                    // Selecting only stores the flag and does not run the block itself.
                    SPUtils.getInstance().put("config_not_show_share_tutorial_dialog", true)
                }

                override fun onCancelled(dialog: ShareDialog) {
                    // Block runs when the tutorial is closed with its button, whether or not "don't show again" was chosen.
                    block()
                }
            })
            tutorialDialog.showDialog(fragmentManager)
        }
    }
}
