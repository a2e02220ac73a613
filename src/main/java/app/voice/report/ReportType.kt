/*
 * One report type the user can pick, shown by its title.
 */
package app.voice.report

class ReportType(val title: String)
