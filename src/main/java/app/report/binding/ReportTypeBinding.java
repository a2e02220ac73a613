/*
 * Binds the report type sub-layout, a LinearLayout holding a title and a RecyclerView. The form
 * binding hands its included view to bind, while inflate builds the view standalone, optionally
 * attaches it and then binds.
 */
package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for activity_report_type - report type selector
 *
 */
public final class ReportTypeBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * bind only finds this view; no adapter or layout manager is set here.
     */
    public final RecyclerView recyclerView;
    public final TextView title;

    public ReportTypeBinding(LinearLayout root, RecyclerView recyclerView, TextView title) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ReportTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root comes back; attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_report_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportTypeBinding bind(View rootView) {
        // id is updated before each lookup so the exception names the missing view.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                // The root must be a LinearLayout for this cast.
                return new ReportTypeBinding((LinearLayout) rootView, recyclerView, title);
            }
        }
        // id names the RecyclerView if it was missing, otherwise the title.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
