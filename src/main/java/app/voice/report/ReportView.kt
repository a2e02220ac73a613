/*
 * The report screen's view: given the type list and each send outcome.
 */
package app.voice.report

import app.mvp.BaseView

interface ReportView : BaseView {
    fun showReportTypes(typeList: List<ReportType>)

    fun showReportResult(success: Boolean, msg: String)
}
