package app.voice.report

import app.mvp.AbsPresenter
import app.mvp.BaseView

/**
 * The report screen's presenter: the report types to choose from, and sending a report.
 */
abstract class BasePresenter<V : BaseView> : AbsPresenter<V>() {
    abstract fun loadReportTypeList()

    abstract fun report(data: ReportData)
}
