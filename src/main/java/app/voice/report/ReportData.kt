package app.voice.report

/**
 * A filled-in report: the chosen type titles, the content, the reporter's name and contact.
 */
class ReportData(val types: List<String>, val description: String, val name: String, val contact: String)
