/*
 * Drives the new-request form as one RecyclerView over a mixed list of objects. The class of each
 * item picks its row type, and attachment lists split further into photo rows and file rows. The
 * screen sets the listeners and flags on the adapter, and the inner holders read them at bind or
 * tap time. Edits are stored in the Request or ObjectDynamicField a row shows and then reported
 * through the change listener. Each holder clears its target while it fills its widgets, so that
 * filling is not taken as an edit.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AttachedFilesList;
import ru.velrefen.adapters.adapter_items.ContactPersonField;
import ru.velrefen.adapters.adapter_items.RequiredMessage;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.requests.new_request.TimeSlotPickerActivity;
import ru.velrefen.view_holders.SelfInflatingViewHolder;
import ru.velrefen.widgets.SimpleTextWatcher;

/**
 * The rows of the new-request form: the request's subject and description, its dynamic fields,
 * the calendar, photos, documents, the contact person and the required-fields note. Text typed in
 * a row goes straight into the draft it shows.
 */
public class NewRequestAdapter extends MainAdapter {

    /**
     * View-type codes only need to be distinct, because onCreateViewHolder maps each one back to a
     * holder class.
     */
    private static final int TYPE_REQUEST = 0;
    private static final int TYPE_DYNAMIC_FIELD = 1;
    private static final int TYPE_DATE_TIME = 2;
    private static final int TYPE_PHOTOS = 3;
    private static final int TYPE_FILES = 4;
    private static final int TYPE_CONTACT_PERSON = 5;
    private static final int TYPE_REQUIRED_MESSAGE = 6;

    /**
     * Read in RequestViewHolder.bind, so a change shows only on rows bound afterwards.
     */
    private boolean showSubject;
    /**
     * Host for the date picker and the time-slot activity; it must be set before a calendar row is
     * tapped.
     */
    private FragmentActivity fragmentActivity;
    private PhotosLineViewHolder.OnPhotoClickListener onPhotoClickListener;
    private FileLineViewHolder.OnFileClickListener onFileClickListener;
    private RequestPhotoViewHolder.OnPhotoRemoveClickListener onPhotoRemoveClickListener;
    private OnNewRequestChangeListener onNewRequestChangeListener;
    /**
     * Dynamic-field taps are sent to one of these listeners by field type at tap time. Each must
     * be set before its kind of field can be tapped.
     */
    private OnObjectDynamicFieldClickListener objectDynamicDateFieldClickListener;
    private OnObjectDynamicFieldClickListener objectDynamicTimeFieldClickListener;
    private OnObjectDynamicFieldClickListener objectDynamicDateTimeFieldClickListener;
    private OnObjectDynamicFieldClickListener onDynamicImageAddClickListener;
    private OnObjectDynamicFieldClickListener onDynamicImageRemoveClickListener;
    private OnDateSelectListener onDateSelectListener;

    public NewRequestAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that matches none of the classes checked here, such as a RequiredMessage, gets
        // the required-message type.
        Object item = items.get(position);
        if (item instanceof Request) return TYPE_REQUEST;
        if (item instanceof ObjectDynamicField) return TYPE_DYNAMIC_FIELD;
        if (item instanceof DateTimeItem) return TYPE_DATE_TIME;
        // One AttachedFilesList class serves both rows; its photos flag decides which row it gets,
        // and both rows share the photo-remove listener.
        if (item instanceof AttachedFilesList) return ((AttachedFilesList) item).isPhotos() ? TYPE_PHOTOS : TYPE_FILES;
        if (item instanceof ContactPersonField) return TYPE_CONTACT_PERSON;
        return TYPE_REQUIRED_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_REQUEST:
                return new RequestViewHolder(inflater, parent);
            case TYPE_DYNAMIC_FIELD:
                return new DynamicFieldViewHolder(inflater, parent);
            case TYPE_DATE_TIME:
                return new DateTimeViewHolder(inflater, parent);
            case TYPE_PHOTOS:
                return new PhotosLineViewHolder(inflater, parent);
            case TYPE_FILES:
                return new FileLineViewHolder(inflater, parent);
            case TYPE_CONTACT_PERSON:
                return new ContactPersonViewHolder(inflater, parent);
            default:
                // The note row has fixed content, so a plain inflating holder is enough;
                // onBindViewHolder leaves it untouched.
                return new SelfInflatingViewHolder(R.layout.item_required_message, inflater, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Holders are matched by class, which relies on getItemViewType having made the holder
        // that fits the item's class. PhotosLineViewHolder is tested before FileLineViewHolder
        // because it extends it, and the files branch would otherwise catch photo rows.
        if (holder instanceof RequestViewHolder) {
            ((RequestViewHolder) holder).bind((Request) item);
        } else if (holder instanceof DynamicFieldViewHolder) {
            ((DynamicFieldViewHolder) holder).bind((ObjectDynamicField) item);
        } else if (holder instanceof DateTimeViewHolder) {
            ((DateTimeViewHolder) holder).bind((DateTimeItem) item);
        } else if (holder instanceof PhotosLineViewHolder) {
            ((PhotosLineViewHolder) holder).bind((AttachedFilesList) item, onPhotoClickListener, onPhotoRemoveClickListener);
        } else if (holder instanceof FileLineViewHolder) {
            ((FileLineViewHolder) holder).bind((AttachedFilesList) item, onFileClickListener, onPhotoRemoveClickListener);
        } else if (holder instanceof ContactPersonViewHolder) {
            ((ContactPersonViewHolder) holder).bind(((ContactPersonField) item).getRequest());
        }
    }

    /**
     * Removes in place every item of the given class or its subclasses. The iterator lets the list
     * shrink during the walk. No notify is sent, so the caller must refresh the list.
     */
    public void removeItemsByType(Class<?> type) {
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (type.isInstance(iterator.next())) {
                iterator.remove();
            }
        }
    }

    public void updateObjectDynamicField(ObjectDynamicField objectDynamicField) {
        // indexOf compares with equals, so an equal field in the list matches. A field not in the
        // list changes nothing.
        int position = items.indexOf(objectDynamicField);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Redraws the attachment rows, whose add buttons depend on what the draft holds.
     */
    public void updateButton() {
        // Photo and file rows alike are notified, so each recomputes its add button against its
        // current count; other rows are left alone.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof AttachedFilesList) {
                notifyItemChanged(i);
            }
        }
    }

    public void setShowSubject(boolean showSubject) {
        this.showSubject = showSubject;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public void setOnPhotoClickListener(PhotosLineViewHolder.OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void setOnFileClickListener(FileLineViewHolder.OnFileClickListener onFileClickListener) {
        this.onFileClickListener = onFileClickListener;
    }

    public void setOnPhotoRemoveClickListener(RequestPhotoViewHolder.OnPhotoRemoveClickListener onPhotoRemoveClickListener) {
        this.onPhotoRemoveClickListener = onPhotoRemoveClickListener;
    }

    public void setOnNewRequestChangeListener(OnNewRequestChangeListener onNewRequestChangeListener) {
        this.onNewRequestChangeListener = onNewRequestChangeListener;
    }

    public void setObjectDynamicDateFieldClickListener(OnObjectDynamicFieldClickListener listener) {
        objectDynamicDateFieldClickListener = listener;
    }

    public void setObjectDynamicTimeFieldClickListener(OnObjectDynamicFieldClickListener listener) {
        objectDynamicTimeFieldClickListener = listener;
    }

    public void setObjectDynamicDateTimeFieldClickListener(OnObjectDynamicFieldClickListener listener) {
        objectDynamicDateTimeFieldClickListener = listener;
    }

    public void setOnDynamicImageAddClickListener(OnObjectDynamicFieldClickListener listener) {
        onDynamicImageAddClickListener = listener;
    }

    public void setOnDynamicImageRemoveClickListener(OnObjectDynamicFieldClickListener listener) {
        onDynamicImageRemoveClickListener = listener;
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    /**
     * Shared by all the inner holders; with no change listener set, the report is dropped.
     */
    private void onChanged() {
        if (onNewRequestChangeListener != null) {
            onNewRequestChangeListener.onNewRequestChanged();
        }
    }

    /**
     * Subject (when shown) and description of the draft.
     */
    class RequestViewHolder extends SelfInflatingViewHolder {
        private final EditText subjectView;
        private final EditText descriptionView;
        /**
         * The draft this row writes to. It is null until bound and during bind itself, and the
         * watchers skip every write while it is null.
         */
        private Request request;

        RequestViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.item_new_request_info, inflater, parent);
            subjectView = itemView.findViewById(R.id.new_request_subject);
            descriptionView = itemView.findViewById(R.id.new_request_description);
            // The watchers are attached once per holder and read the request field each time, so a
            // recycled row writes to its newly bound draft.
            subjectView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (request != null) {
                        request.setSubject(editable.toString());
                        onChanged();
                    }
                }
            });
            descriptionView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (request != null) {
                        request.setDescription(editable.toString());
                        onChanged();
                    }
                }
            });
        }

        void bind(Request request) {
            // Typed text only: the draft is not written back while the row is filled from it.
            this.request = null;
            subjectView.setVisibility(showSubject ? View.VISIBLE : View.GONE);
            subjectView.setText(request.getSubject());
            descriptionView.setText(request.getDescription());
            this.request = request;
        }
    }

    /**
     * A field of the service's form: text is typed in, dates and times are picked, a "FILE" field
     * takes one photo.
     */
    class DynamicFieldViewHolder extends SelfInflatingViewHolder {
        private final TextView nameView;
        private final EditText textView;
        private final TextView pickView;
        private final View removeButton;
        /**
         * Null while bind fills the widgets, so the watcher makes no write during that time.
         */
        private ObjectDynamicField field;

        DynamicFieldViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.item_new_request_dynamic_field, inflater, parent);
            nameView = itemView.findViewById(R.id.dynamic_field_name);
            textView = itemView.findViewById(R.id.dynamic_field_value);
            pickView = itemView.findViewById(R.id.dynamic_field_pick);
            removeButton = itemView.findViewById(R.id.attached_remove);
            textView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Besides the null guard, text equal to the stored value is ignored, so
                    // filling the box from the field never reports a change.
                    if (field != null && !TextUtils.equals(editable, field.getValue())) {
                        field.setValue(editable.toString());
                        onChanged();
                    }
                }
            });
        }

        void bind(ObjectDynamicField field) {
            this.field = null;
            // A field with no type definition has a null type, which matches none of the picker
            // types, so it is treated as text.
            String type = field.getDynamicField() == null ? null : field.getDynamicField().getType();
            // Required fields get an asterisk after the name; for example, Phone is shown as Phone
            // *.
            nameView.setText(field.isRequired() ? field.getName() + " *" : field.getName());
            // The comparison is case-sensitive. Only the exact strings DATE, TIME, DATETIME and
            // FILE switch to the tap-to-pick view; every other type is typed.
            boolean isText = !"DATE".equals(type) && !"TIME".equals(type) && !"DATETIME".equals(type) && !"FILE".equals(type);
            textView.setVisibility(isText ? View.VISIBLE : View.GONE);
            pickView.setVisibility(isText ? View.GONE : View.VISIBLE);
            boolean hasPhoto = field.getAttachedPhotoFile() != null;
            // The remove button shows whenever a photo is attached, whatever the type. Its handler
            // is rebound on each bind, so it acts on this row's current field.
            removeButton.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
            removeButton.setOnClickListener(v -> onDynamicImageRemoveClickListener.onObjectDynamicFieldClicked(field));
            if (isText) {
                textView.setText(field.getValue());
            } else if ("FILE".equals(type)) {
                // A FILE field shows the attached photo's file name, or the add-photo prompt when
                // there is none.
                pickView.setText(hasPhoto ? field.getAttachedPhotoFile().getFileName() : itemView.getContext().getString(R.string.request_photo_add));
            } else {
                // Date and time fields show their stored value, or the pick prompt while the value
                // is null or empty.
                pickView.setText(TextUtils.isEmpty(field.getValue()) ? itemView.getContext().getString(R.string.request_field_pick) : field.getValue());
            }
            pickView.setOnClickListener(v -> {
                // The listener is chosen at tap time, so setters called after binding still take
                // effect. Text fields hide this view, so only FILE reaches the image-add branch.
                OnObjectDynamicFieldClickListener listener = "DATE".equals(type) ? objectDynamicDateFieldClickListener
                        : "TIME".equals(type) ? objectDynamicTimeFieldClickListener
                        : "DATETIME".equals(type) ? objectDynamicDateTimeFieldClickListener
                        : onDynamicImageAddClickListener;
                listener.onObjectDynamicFieldClicked(field);
            });
            this.field = field;
        }
    }

    /**
     * The chosen day and time of a calendar service; the day is picked here, the time among the
     * day's free slots in TimeSlotPickerActivity, whose answer comes to the form with 1259.
     */
    class DateTimeViewHolder extends SelfInflatingViewHolder {
        private final TextView dateView;
        private final TextView timeView;

        DateTimeViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.item_new_request_date_time, inflater, parent);
            dateView = itemView.findViewById(R.id.date_time_date);
            timeView = itemView.findViewById(R.id.date_time_time);
        }

        void bind(DateTimeItem item) {
            // Shows empty text while no date or time is selected.
            dateView.setText(item.getDateSelected() == null ? null : item.getDateSelected().getDate());
            timeView.setText(item.getTimeSelected() == null ? null : item.getTimeSelected().toString());
            // The picked day goes to the date listener as it is. The row does not change its own
            // text; it shows a new day only when it is bound to a new item.
            dateView.setOnClickListener(v -> DatesHelper.showDatePicker(fragmentActivity,
                    (view, year, month, dayOfMonth) -> onDateSelectListener.onDateSelected(year, month, dayOfMonth)));
            // Tapping the time needs a selected date, whose times are copied into an ArrayList
            // because the intent extra takes that type. The host receives the answer under request
            // code 1259.
            timeView.setOnClickListener(v -> fragmentActivity.startActivityForResult(
                    new Intent(fragmentActivity, TimeSlotPickerActivity.class).putParcelableArrayListExtra(
                            TimeSlotPickerActivity.EXTRA_TIME_SLOTS, new ArrayList<>(item.getDateSelected().getTimes())), 1259));
        }
    }

    /**
     * The contact person's name and phone, typed into the draft.
     */
    class ContactPersonViewHolder extends SelfInflatingViewHolder {
        private final EditText nameView;
        private final EditText phoneView;
        /**
         * As in RequestViewHolder, the watchers write to the draft only while this field is
         * non-null.
         */
        private Request request;

        ContactPersonViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.item_contact_person, inflater, parent);
            nameView = itemView.findViewById(R.id.contact_person_name);
            phoneView = itemView.findViewById(R.id.contact_person_phone);
            nameView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (request != null) {
                        request.setContactPersonName(editable.toString());
                        onChanged();
                    }
                }
            });
            phoneView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (request != null) {
                        request.setContactPersonPhone(editable.toString());
                        onChanged();
                    }
                }
            });
        }

        void bind(Request request) {
            this.request = null;
            nameView.setText(request.getContactPersonName());
            phoneView.setText(request.getContactPersonPhone());
            this.request = request;
        }
    }

    /**
     * Fired after each edit that is stored in a draft or field, from any text row.
     */
    public interface OnNewRequestChangeListener {
        void onNewRequestChanged();
    }

    /**
     * One interface serves the date, time, date-time, image-add and image-remove taps; which
     * listener fires tells them apart.
     */
    public interface OnObjectDynamicFieldClickListener {
        void onObjectDynamicFieldClicked(ObjectDynamicField objectDynamicField);
    }

    public interface OnDateSelectListener {
        /**
         * Boxed year, month and day, passed on from the date picker's callback.
         */
        void onDateSelected(Integer year, Integer month, Integer dayOfMonth);
    }
}
