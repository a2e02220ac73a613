/*
 * Binds the report content sub-layout, a LinearLayout holding a title and an edit text.
 * ActivityReportBinding passes the included view straight to bind; inflate is the standalone path
 * that builds the view, optionally attaches it, then binds.
 */
package app.report.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.miririx.voicechanger.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for activity_report_content - report content text
 *
 */
public final class ReportContentBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatEditText editText;
    public final TextView title;

    public ReportContentBinding(LinearLayout root, AppCompatEditText editText, TextView title) {
        this.root = root;
        this.editText = editText;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Without a parent, inflate applies no parent layout params.
     */
    public static ReportContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is returned; parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_report_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportContentBinding bind(View rootView) {
        // id is updated before each lookup so the exception names the missing view.
        int id = R.id.editText;
        AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                // The root must be a LinearLayout or this cast throws.
                return new ReportContentBinding((LinearLayout) rootView, editText, title);
            }
        }
        // Reached when either lookup fails; id still holds editText's id if the first lookup
        // failed, and title's if the second did.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
