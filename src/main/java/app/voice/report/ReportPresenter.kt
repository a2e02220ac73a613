/*
 * Loads complaint categories from an app string array and submits user complaints as a request.
 * Each job runs inside execUntilEnd, and its result is passed to the view on the main thread, or
 * skipped if getView() is null.
 */
package app.voice.report

import app.core.MainThread
import com.blankj.utilcode.util.Utils
import com.miririx.voicechanger.R
import user.RequestBuilder

class ReportPresenter : BasePresenter<ReportView>() {

    override fun loadReportTypeList() {
        execUntilEnd(false) {
            val result = buildReportTypes()
            MainThread.runOnMain {
                getView()?.showReportTypes(result)
            }
        }
    }

    /**
     * The success tip is posted only after createComplaint returns, so an exception from it ends
     * the block before the view is told.
     */
    override fun report(data: ReportData) {
        execUntilEnd(true) {
            createComplaint(data)

            MainThread.runOnMain {
                getView()?.showReportResult(true, Utils.getApp().getString(R.string.tips_report_success))
            }
        }
    }

    private fun buildReportTypes(): List<ReportType> {
        // Each array entry becomes one ReportType, in resource order.
        return Utils.getApp().resources.getStringArray(R.array.ReportTypeList).asIterable().map {
            ReportType(it)
        }
    }

    companion object {
        fun createComplaint(data: ReportData) {
            RequestBuilder.FACTORY.create()
                    .setBaseUrl("/voice/changer/createComplaint")
                    .addParam("complaint_type", data.types.joinToString { it })
                    .addParam("description", data.description)
                    .addParam("name", data.name)
                    .addParam("contact", data.contact)
                    .execute(false)
        }
    }
}
