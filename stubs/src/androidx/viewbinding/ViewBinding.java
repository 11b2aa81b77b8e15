package androidx.viewbinding;

import android.view.View;

/**
 * Stands in for androidx.databinding:viewbinding (not served by the registries reached here), whose
 * types PermissionX's permission dialog uses.
 */
public interface ViewBinding {
    View getRoot();
}
