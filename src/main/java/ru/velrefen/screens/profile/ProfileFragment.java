/*
 * Drives the "my profile" screen as the view half of a controller pair: it shows user details,
 * configuration items, email confirmation state, ESIA binding and push-notification status, and
 * forwards button taps to a ProfileController. The controller outlives the view: it is stored in a
 * StateSaver on detach and fetched again on the next view creation. The controller calls back
 * through ProfileViewOperations to fill in data and toggle loading. Edit forms for name, phone and
 * email are loaded as child fragments into a sliding-up panel, and they report back through
 * onUserChanged.
 */
package ru.velrefen.screens.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;
import java.util.Objects;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.FragmentProfileBinding;
import ru.velrefen.dialogs.InfoDialogFragment;
import ru.velrefen.dialogs.YesNoDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.InputsHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.User;
import ru.velrefen.screens.addpersonalaccount.AddPersonalAccountActivity;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.demonstration.DemonstrationActivity;
import ru.velrefen.screens.esialogin.EsiaLoginActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.newregistration.phone.PhoneActivity;
import ru.velrefen.screens.profile.edit.OnUserDataChangedListener;
import ru.velrefen.screens.profile.edit.email.EditEmailFragment;
import ru.velrefen.screens.profile.edit.phone.EditPhoneFragment;
import ru.velrefen.screens.profile.edit.username.EditUserNameFragment;
import ru.velrefen.utils.UtilsForPhoneNumber;

public class ProfileFragment extends PlaceholderFragment implements ProfileViewOperations,
        OnUserDataChangedListener, YesNoDialog.DialogOkListener, OnSlidingLayoutListener {

    public static final String CONTROLLER_KEY = "ProfileFragment";

    /**
     * Request codes for the two activities started for a result; onActivityResult tells them apart
     * and compares them against the int code by unboxing.
     */
    private static final Integer REQUEST_ADD_ACCOUNT = 123;
    private static final Integer REQUEST_ESIA = 567;

    /**
     * Null between onDetach and the next onCreateViewCustom; while null, the controller lives only
     * in the StateSaver under CONTROLLER_KEY.
     */
    private ProfileController<ProfileViewOperations> controller;
    private FragmentProfileBinding binding;
    /**
     * Backed by the activity's fragment manager, so a controller put here in onDetach can be
     * recovered by a later instance of this fragment.
     */
    private StateSaver<ProfileController<ProfileViewOperations>> stateSaver;

    @Override
    public void onCreateViewCustom(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
                                   @Nullable Bundle savedInstanceState, @NonNull View rootView) {

        stateSaver = new StateSaver<>(requireActivity().getSupportFragmentManager());

        // Stays true when the controller is reused or restored; it is false only when a new
        // controller has just been built, in which case the controller is told the view is fresh
        // unless the system passed a saved state.
        boolean isTaken = true;

        if (controller == null) {
            controller = stateSaver.get(CONTROLLER_KEY);
            if (controller == null) {
                controller = new ProfileController<>();
                isTaken = false;
            }
        }
        // Attaching the view must come before bindViews, because bindViews already asks the
        // controller for isShowEsia and isMoe.
        controller.onTakeView(this, isTaken || savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Мой профиль");

        bindViews();
    }

    private void bindViews() {
        setSettingsNotification();

        binding.viewEsia.setVisibility(controller.isShowEsia() ? View.VISIBLE : View.GONE);
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        // Any change of panel state, opening or closing, hides the soft keyboard, so the keyboard
        // left over from an edit form does not stay on screen.
        binding.slidingLayout.setChangeStateListener(panelState -> {
            InputsHelper.hideKeyboard(requireActivity());
        });

        // The code 1208 passed here is the same one onOkClicked checks, which is how the
        // confirmation leads to logout.
        binding.logoutButton.setOnClickListener(view -> {
            YesNoDialog.open(this, App.getContext().getString(R.string.logout_question),
                    App.getContext().getString(R.string.yes), App.getContext().getString(R.string.no),
                    1208);
        });

        binding.addPersonalAccount.setOnClickListener(view -> controller.addPersonalAccountButtonClicked());

        binding.editUserNameButton.setOnClickListener(view -> controller.editUserNameButtonClicked());
        binding.editPhoneButton.setOnClickListener(view -> controller.editPhoneButtonClicked());
        binding.editEmailButton.setOnClickListener(view -> controller.editEmailButtonClicked());

        // When the repository reports that profile editing is unavailable, all three edit buttons
        // are removed, so the edit panels cannot be opened from this screen.
        if (!LocalRepository.getInstance().isEditProfileAvailable()) {
            binding.editEmailButton.setVisibility(View.GONE);
            binding.editPhoneButton.setVisibility(View.GONE);
            binding.editUserNameButton.setVisibility(View.GONE);
        }

        binding.repeatEmail.setOnClickListener(view -> controller.repeatLinkToEmail());
        binding.cancelEmail.setOnClickListener(view -> controller.cancelUnapprovedEmail());

    }

    private void setSettingsNotification() {
        // The push-settings block is shown only when the controller reports isMoe.
        binding.viewSettingsPush.setVisibility(controller.isMoe() ? View.VISIBLE : View.GONE);
        binding.btnSettings.setOnClickListener(v -> {
            Intent intent = new Intent();

            // Builds the system-settings intent by API level: Android O and later use the official
            // app-notification action with EXTRA_APP_PACKAGE; Lollipop to Nougat use the same
            // action with the "app_package" and "app_uid" extras; older versions fall back to the
            // app's details page addressed by a "package:" URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", requireContext().getPackageName());
                    intent.putExtra("app_uid", requireContext().getApplicationInfo().uid);
                } else {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
                }
            }

            requireContext().startActivity(intent);
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The order matters: the controller first drops its view reference, then is saved for
        // reuse, then the field is cleared so the next onCreateViewCustom fetches it from the
        // StateSaver.
        if (controller != null) {
            controller.onLossView();
            stateSaver.put(CONTROLLER_KEY, controller);
            controller = null;
        }
    }

    @Override
    public View getLayoutView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public @NonNull
    String getTitle() {
        return getString(R.string.my_profile);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The user info and the push on/off groups are refreshed on every resume, so changes made
        // in the system notification settings or another screen show up on return.
        Objects.requireNonNull(getMainActivity()).updateBackItem(this);
        controller.updateUserInfo();
        if (isNotificationEnabled(requireActivity().getApplicationContext())) {
            binding.groupPushOn.setVisibility(View.VISIBLE);
            binding.groupPushOff.setVisibility(View.GONE);
        } else {
            binding.groupPushOn.setVisibility(View.GONE);
            binding.groupPushOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUserInfo(@NonNull User user) {
        binding.userName.setText(user.getFullName());

        binding.phone.setText(UtilsForPhoneNumber.getInternationalPhone(user.getPhone(), requireContext()));
        binding.email.setText(user.getEmail());

        setUnapprovedEmailText(user);

        // Defaults to empty when the contact or its company is null; an empty organisation hides
        // the whole organisation row.
        String organisation = "";
        if (user.getContact() != null && user.getContact().getCompany() != null) {
            organisation = user.getContact().getCompany();
        }

        binding.organisationLayout.setVisibility(TextUtils.isEmpty(organisation) ? View.GONE : View.VISIBLE);

        binding.organisation.setText(organisation);
        // This overrides the email set a few lines above, showing a placeholder string instead of
        // a blank field when the email is empty.
        binding.email.setText(TextUtils.isEmpty(user.getEmail()) ? getString(R.string.profile_email_empty) : user.getEmail());

        // The unapproved-email banner appears only while a new, not yet confirmed email exists.
        binding.unapprovedEmailLayout.setVisibility(TextUtils.isEmpty(user.getNewNotConfirmedEmail()) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void showConfigurationItemsInfo(ConfigurationItemsList configurationItems, ConfigurationItem baseConfigurationItem) {
        // A null or empty item list hides the items section instead of clearing its rows.
        if (configurationItems.getConfigurationItems() != null && !configurationItems.getConfigurationItems().isEmpty()) {
            showConfigurationItem(configurationItems.getConfigurationItems(), baseConfigurationItem);
        } else {
            binding.itemsLayout.setVisibility(View.GONE);
        }
    }

    private void setUnapprovedEmailText(User user) {
        if (controller.isMoe()) {
            // Only in the isMoe case is the formatted string parsed as HTML; otherwise the same
            // string is shown as plain text, tags included.
            binding.unapprovedEmail.setText(Html.fromHtml(getString(R.string.profile_unapproved_email_description, user.getNewNotConfirmedEmail())));
        } else {
            binding.unapprovedEmail.setText(getString(R.string.profile_unapproved_email_description, user.getNewNotConfirmedEmail()));
        }
    }

    private void showConfigurationItem(List<ConfigurationItem> configurationItems, ConfigurationItem baseConfigurationItem) {
        // Without a base item nothing is drawn, not even a cleared list, because the id comparison
        // below needs it.
        if (configurationItems == null || baseConfigurationItem == null)
            return;
        LayoutInflater inflater = (LayoutInflater) requireActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        ViewGroup parentView = binding.itemsLayout.findViewById(R.id.items_parent);
        // Clearing first keeps repeated calls, such as one per onResume refresh, from piling up
        // duplicate rows.
        parentView.removeAllViews();
        for (ConfigurationItem item : configurationItems) {
            View view = inflater.inflate(R.layout.item_user_item, null);
            if (item.getAddress() != null) {
                String address = item.getAddress().getLocation();
                // Each flavour string resource is compared with the literal "monarch", and a
                // matching flavour rewrites the address through its StringsHelper method before it
                // is shown.
                if ("monarch".equals(view.getContext().getString(R.string.flavour_las)))
                    address = StringsHelper.getLasAddress(StringsHelper.getLasAddress(address));
                if ("monarch".equals(view.getContext().getString(R.string.flavour_meta)))
                    address = StringsHelper.getMetaAddress(address);
                if ("monarch".equals(view.getContext().getString(R.string.flavour_sajva)))
                    address = StringsHelper.getSajvaAddress(address);
                ((TextView) view.findViewById(R.id.item_address)).setText(address);
            }
            ((TextView) view.findViewById(R.id.item_owner)).setText(item.isOwner() ? R.string.user_item_own : R.string.user_item_rent);
            // The "basic" marker is shown only on the row whose id matches the base configuration
            // item.
            view.findViewById(R.id.item_basic).setVisibility(item.getId() == baseConfigurationItem.getId() ? View.VISIBLE : View.GONE);
            // Inserting at index 0 reverses the list order on screen: items A, B, C appear as C,
            // B, A.
            parentView.addView(view, 0);
        }
    }

    @Override
    public void showSuccessRepeatSendEmail() {
        InfoDialogFragment.getInstance(null, getString(R.string.profile_email_repeat_send_success), R.string.button_close)
                .show(requireActivity().getSupportFragmentManager(), "info_dialog");
    }

    @Override
    public void addPersonalAccount() {
        Intent intent = new Intent(getActivity(), AddPersonalAccountActivity.class);
        // This request is started from the host activity, while the ESIA request below is started
        // from the fragment itself, so the two results reach onActivityResult through different
        // routes.
        requireActivity().startActivityForResult(intent, REQUEST_ADD_ACCOUNT);
    }

    @Override
    public void setVisibilityAddAccount(Boolean visibility) {
        if (visibility) {
            binding.addPersonalAccount.setVisibility(View.VISIBLE);
        } else {
            binding.addPersonalAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUnbindEsia() {
        // In this state the main ESIA button opens the login activity and the unbind button is
        // hidden.
        binding.tvEsia.setText(getString(R.string.esia_unbind));
        binding.btnUnbind.setVisibility(View.GONE);
        binding.btnEsia.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), EsiaLoginActivity.class), REQUEST_ESIA));
    }

    @Override
    public void showBindEsia() {
        binding.tvEsia.setText(getString(R.string.esia_bind));
        // Clearing the click listener makes the main ESIA button inert while bound; only the
        // unbind button, which asks for confirmation first, stays active.
        binding.btnEsia.setOnClickListener(null);
        binding.btnUnbind.setVisibility(View.VISIBLE);
        binding.btnUnbind.setOnClickListener(v -> showAlertDialogUnbindEsia());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both requests.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_ADD_ACCOUNT) {
                controller.updateUserInfo();

            } else if (requestCode == REQUEST_ESIA) {
                // The login activity's "CODE" and "REDIRECT_URL" extras are handed as-is to the
                // controller, which performs the binding.
                String code = data.getStringExtra("CODE");
                String redirectUrl = data.getStringExtra("REDIRECT_URL");

                controller.bindEsia(code, redirectUrl);
            }
        }
    }

    @Override
    public void hideLoadingDialog() {
        binding.progress.setVisibility(View.GONE);
        binding.content.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.content.setVisibility(View.GONE);
    }

    @Override
    public void showEditUserNameDialog(@NonNull User cachedUser) {
        setupFragmentInSlidingLayout(EditUserNameFragment.getInstance(cachedUser));
    }

    @Override
    public void showEditPhoneDialog(@NonNull User cachedUser) {
        setupFragmentInSlidingLayout(EditPhoneFragment.getInstance(cachedUser));
    }

    @Override
    public void showEditEmailDialog(@NonNull User cachedUser) {
        setupFragmentInSlidingLayout(EditEmailFragment.getInstance(cachedUser));
    }

    @Override
    public void onUserChanged(@NonNull User user) {
        // After a successful edit the panel is collapsed and the profile is reloaded through the
        // controller, so the new values come back from the same path as the first load.
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        controller.updateUserInfo();
    }

    @Override
    public void onOkClicked(int requestCode) {
        if (requestCode == 1208) {
            // The next screen is opened before logout and finish, either the demonstration screen
            // with a cleared stack or the phone registration screen, chosen by isMoeAuth.
            if (!controller.isMoeAuth())
                DemonstrationActivity.openClearStack(requireActivity());
            else
                PhoneActivity.open(requireActivity(), true);

            controller.logout();

            requireActivity().finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so an expanded edit panel collapses instead of
        // the screen closing.
        if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        }
        return false;
    }

    @Override
    public void hideLayout() {
        // Unlike onBackPressed, this hides the panel entirely, and only when it is expanded.
        if (binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    private void setupFragmentInSlidingLayout(@NonNull Fragment fragment) {
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.sliding_parent, fragment);
        // commitNow runs the transaction right away, so the child fragment's drag_panel and scroll
        // views exist before findViewById looks for them on the next lines.
        t.commitNow();
        binding.slidingLayout.setEnabled(true);
        binding.slidingLayout.setDragView(requireView().findViewById(R.id.drag_panel));
        binding.slidingLayout.setScrollableView(requireView().findViewById(R.id.scroll));
        // The panel is expanded only after the drag and scroll views are wired, so it opens on a
        // fully set-up form.
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    public void showAlertDialogUnbindEsia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // With the dialog not cancelable, only the two buttons close it, so unbinding is never
        // confirmed or dropped by a tap outside.
        builder.setCancelable(false);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_done_cancel, null);
        builder.setView(rootView);

        TextView text = rootView.findViewById(R.id.text);
        text.setText(getString(R.string.question_unbind_profile));

        Button confirm = rootView.findViewById(R.id.yes_button);
        confirm.setText(getString(R.string.unbind_profile));
        View no = rootView.findViewById(R.id.no_button);

        // The dialog is created before the listeners are set because both click handlers capture
        // it in order to dismiss it.
        AlertDialog dialog = builder.create();

        confirm.setOnClickListener(view -> {
            // The controller is told to unbind before the dialog closes; the screen then updates
            // through showBindEsia or showUnbindEsia.
            controller.unbindEsia();
            dialog.dismiss();
        });

        no.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

}
