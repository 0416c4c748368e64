package ru.velrefen.dialogs;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * YesNoExtendedDialog for a destructive choice: the yes button is shown in the alert colour. The
 * answer goes to YesNoExtendedDialog.ActionListener.
 */
public class YesNoExtendedWarningDialog extends YesNoExtendedDialog {

    public static void open(FragmentManager fragmentManager, int iconRes, @Nullable String title,
                            @Nullable String description, String yes, String no, int requestCode) {
        show(new YesNoExtendedWarningDialog(), fragmentManager, iconRes, title, description, yes, no, requestCode);
    }

    @Override
    protected boolean isWarning() {
        return true;
    }
}
