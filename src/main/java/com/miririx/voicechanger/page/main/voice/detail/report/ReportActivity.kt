/*
 * Runs a report form screen built on an MVP base activity. The binding and type adapter are
 * created lazily on first access; onCreate then registers a ReportPresenter, fills titles and
 * hints, wires clicks and asks the presenter for report types. The presenter answers through
 * showReportTypes, which hands the list to the adapter. Submitting validates the form into a
 * ReportData for the presenter's report call, and showReportResult receives the outcome.
 */
package com.miririx.voicechanger.page.main.voice.detail.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.ViewDataBinding
import app.mvp.MvpActivity
import app.report.binding.ActivityReportBinding
import app.voice.report.ReportData
import app.voice.report.ReportPresenter
import app.voice.report.ReportType
import xmcv.report.ReportTypeAdapter
import app.voice.report.ReportView
import com.blankj.utilcode.util.ToastUtils
import com.miririx.voicechanger.R

class ReportActivity : MvpActivity(), ReportView {
    /**
     * The first read of binding.value inflates the layout through BindingInflater and also sets it
     * as the content view.
     */
    private val binding = lazy(BindingInflater(this))
    /**
     * Built by TypeAdapterFactory, so each item click selects that position in the adapter.
     */
    private val typeAdapter = lazy(TypeAdapterFactory)
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.value.root)
        registerPresenters(ReportPresenter())
        bindTexts()
        bindListeners()
        // Runs after registration, which getPresenter depends on, and after bindTexts attaches
        // the adapter that showReportTypes fills.
        getPresenter(ReportPresenter::class.java).loadReportTypeList()
    }
    private fun bindTexts() {
        binding.value.reportType.run {
            // The title string goes through HTML parsing, so markup inside the resource is
            // rendered as styled text.
            title.text = HtmlCompat.fromHtml(getString(R.string.report_type_title), 0)
            recyclerView.adapter = typeAdapter.value
        }
        binding.value.reportContent.run {
            title.text = getString(R.string.report_content_title)
            editText.hint = getString(R.string.report_content_hint)
        }
        binding.value.reporterName.run {
            title.text = getString(R.string.report_name_title)
            editText.hint = getString(R.string.report_name_hint)
        }
        binding.value.reporterMobile.run {
            title.text = getString(R.string.report_mobile_title)
            editText.hint = getString(R.string.report_mobile_hint)
        }
    }

    override fun showReportTypes(typeList: List<ReportType>) {
        typeAdapter.value.updateTypes(typeList)
    }

    override fun showReportResult(success: Boolean, msg: String) {
        // The message is shown on both outcomes; only success closes the screen, so a failed
        // report keeps the typed fields for another try.
        ToastUtils.showShort(msg)
        if (success) finish()
    }

    private fun bindListeners() {
        binding.value.toolbar.setNavigationOnClickListener(::onBackClick)
        // The submit button is found by id rather than through the binding.
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener(::onSubmitClick)
    }
    private fun onBackClick(view: View) {
        finish()
    }
    private fun onSubmitClick(view: View) {
        // A null result means a validation toast was already shown, so the presenter is not
        // called.
        val data = buildReport() ?: return
        getPresenter(ReportPresenter::class.java).report(data)
    }
    /**
     * Checks run in a fixed order (type list, content, name, mobile), and the first failure toasts
     * and returns null. For example, with content filled and name blank, only the missing-name tip
     * is shown and the mobile field is not read. A null editor text counts as empty.
     */
    private fun buildReport(): ReportData? {
        val typeList = typeAdapter.value.typeList
        if (typeList.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.tips_no_report_type))
            return null
        }
        // Sends the title of every entry in the adapter's typeList.
        val reportType = typeList.map(ReportType::title)

        val content = binding.value.reportContent.editText.text?.toString()
        if (content.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.tips_no_report_content))
            return null
        }
        val reporterName = binding.value.reporterName.editText.text?.toString()
        if (reporterName.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.tips_report_no_reporter_name))
            return null
        }
        val reporterMobile = binding.value.reporterMobile.editText.text?.toString()
        if (reporterMobile.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.tips_no_reporter_mobile))
            return null
        }
        return ReportData(reportType, content, reporterName, reporterMobile)
    }

    private object TypeAdapterFactory : Function0<ReportTypeAdapter> {
        override fun invoke(): ReportTypeAdapter {
            return ReportTypeAdapter(onItemClick = TypeSelectorAction)
        }
        /**
         * Receives the adapter itself along with the clicked position.
         */
        private object TypeSelectorAction : Function2<ReportTypeAdapter, Int, Unit> {
            override fun invoke(adapter: ReportTypeAdapter, position: Int) {
                adapter.select(position)
            }
        }
    }
    // Inflates the binding reflectively through its static inflate(LayoutInflater) method
    private class BindingInflater(
        private val activity: ComponentActivity
    ) : Function0<ActivityReportBinding> {
        /**
         * The inflate method is static, so it is invoked with a null receiver.
         */
        override fun invoke(): ActivityReportBinding = ActivityReportBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater).apply {
                this as ActivityReportBinding
                activity.setContentView(root)
                if (this is ViewDataBinding) {
                    // Giving a data binding the activity as its lifecycle owner lets its LiveData
                    // expressions update.
                    lifecycleOwner = activity
                }
            } as ActivityReportBinding
    }

    companion object
}
