/*
 * Binds the report form layout to typed fields. inflate builds the layout unattached, optionally
 * adds it to the parent and passes it to bind. bind looks up each required child by id in a fixed
 * order, hands the four included sub-layouts to their own binding classes, and throws naming the
 * first id it cannot find.
 */
package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.miririx.voicechanger.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for activity_report - main report form
 *
 */
public final class ActivityReportBinding implements ViewBinding {
    /**
     * The layout's root view; bind casts it to LinearLayout, so a different root type fails with
     * ClassCastException.
     */
    public final LinearLayout root;
    public final ReportContentBinding reportContent;
    public final ReportTypeBinding reportType;
    /**
     * The name and mobile fields are two includes of the same single-edit sub-layout, told apart
     * only by their container ids.
     */
    public final ReportSingleEditBinding reporterMobile;
    public final ReportSingleEditBinding reporterName;
    public final Toolbar toolbar;

    public ActivityReportBinding(LinearLayout root, TextView btnSubmit, ReportContentBinding reportContent,
                                   ReportTypeBinding reportType, ReportSingleEditBinding reporterMobile,
                                   ReportSingleEditBinding reporterName, Toolbar toolbar, TextView toolbarTitle) {
        this.root = root;
        this.reportContent = reportContent;
        this.reportType = reportType;
        this.reporterMobile = reporterMobile;
        this.reporterName = reporterName;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater) {
        // With no parent, inflate applies no parent layout params to the new view.
        return inflate(inflater, null, false);
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout itself; parent must
        // be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup, so the exception names the first required view that is
     * missing.
     */
    public static ActivityReportBinding bind(View rootView) {
        int id = R.id.btnSubmit;
        // Searches only below rootView, so ids are resolved within this layout.
        TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
        if (btnSubmit != null) {
            id = R.id.reportContent;
            View reportContentView = ViewBindings.findChildViewById(rootView, id);
            if (reportContentView != null) {
                // A sub-binding throws on its own missing child, with that child's id in the
                // message, before the remaining lookups here run.
                ReportContentBinding reportContent = ReportContentBinding.bind(reportContentView);
                id = R.id.reportType;
                View reportTypeView = ViewBindings.findChildViewById(rootView, id);
                if (reportTypeView != null) {
                    ReportTypeBinding reportType = ReportTypeBinding.bind(reportTypeView);
                    id = R.id.reporterMobile;
                    View reporterMobileView = ViewBindings.findChildViewById(rootView, id);
                    if (reporterMobileView != null) {
                        ReportSingleEditBinding reporterMobile = ReportSingleEditBinding.bind(reporterMobileView);
                        id = R.id.reporterName;
                        View reporterNameView = ViewBindings.findChildViewById(rootView, id);
                        if (reporterNameView != null) {
                            ReportSingleEditBinding reporterName = ReportSingleEditBinding.bind(reporterNameView);
                            id = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                id = R.id.toolbarTitle;
                                TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
                                if (toolbarTitle != null) {
                                    return new ActivityReportBinding((LinearLayout) rootView, btnSubmit, reportContent,
                                            reportType, reporterMobile, reporterName, toolbar, toolbarTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the failing id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
