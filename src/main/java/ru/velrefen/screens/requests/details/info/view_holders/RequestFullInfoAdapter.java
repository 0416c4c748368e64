/*
 * Turns a mixed list of request detail items into RecyclerView rows, one row type per item class.
 * getItemViewType maps each item to a FieldTypes constant and returns its ordinal.
 * onCreateViewHolder turns that ordinal back into the constant to build the matching holder, and
 * onBindViewHolder does the same to cast holder and item and call the holder's bind. Click
 * listeners are stored in fields through the setters and handed to holders only when they are
 * bound. addPayments appends a payments row to the shared item list and redraws every row.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AttachedFilesList;
import ru.velrefen.adapters.adapter_items.ContactPersonField;
import ru.velrefen.adapters.adapter_items.DeadlineDate;
import ru.velrefen.adapters.adapter_items.KppRequestDates;
import ru.velrefen.adapters.adapter_items.Loading;
import ru.velrefen.adapters.adapter_items.RequestAddress;
import ru.velrefen.adapters.adapter_items.RequestComment;
import ru.velrefen.adapters.adapter_items.RequestInfoControls;
import ru.velrefen.adapters.adapter_items.RequestItemsInfo;
import ru.velrefen.adapters.adapter_items.RequestMinInfo;
import ru.velrefen.adapters.adapter_items.RequestPayments;
import ru.velrefen.adapters.adapter_items.RequestRating;
import ru.velrefen.adapters.adapter_items.RequestSubject;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.RequestKppTransportViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.RequestKppVisitorViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.view_holders.RequestKppDateFieldViewHolder;
import ru.velrefen.view_holders.AttachedFileViewHolder;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;
import ru.velrefen.view_holders.LoadingViewHolder;

public class RequestFullInfoAdapter extends MainAdapter
{
    /**
     * All listener fields are null until their setter is called. Each one is passed to holders as
     * it stands at bind time, and the setters do not redraw, so rows already on screen keep the
     * listener they were last bound with.
     */
    private ObjectDynamicImageFieldShowViewHolder.OnAttachmentClickListener mOnRequestAttachmentClickListener;
    private AttachedFileViewHolder.OnClickListener mOnFileClickListener;
    private AttachedPhotoViewHolder.OnClickListener mOnImageClickListener;
    private AttachedPhotoViewHolder.OnRemoveClickListener mOnImageRemoveClickListener;
    private ObjectDynamicFileFieldShowViewHolder.OnAttachmentClickListener onDynamicAttachmentClickListener;
    private RequestRatingViewHolder.OnSetRatingClickListener onSetRatingClickListener;
    private RequestPaymentsButtonViewHolder.OnRequestPayClickListener onRequestPayClickListener;
    private RequestInfoControlsViewHolder.OnSendBackForRevisionClickListener onSendBackForRevisionClickListener;
    
    public RequestFullInfoAdapter(@NonNull LayoutInflater inflater)
    {
        super(inflater);
    }
    
    /**
     * Creates the view holder matching the given field type.
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The ordinal of the {@link FieldTypes} to create a holder for.
     * @return A new ViewHolder for the given type, or null if the type is not handled.
     * @see #getItemViewType(int)
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Stays null for a view type that has no case below; the default branch leaves it
        // unchanged.
        RecyclerView.ViewHolder result = null;
        // The view type is an ordinal produced by getItemViewType. Indexing values() recovers the
        // same constant, so create, bind and type mapping stay in agreement even if the enum order
        // changes.
        FieldTypes requestFormTypes = FieldTypes.values()[viewType];
        switch (requestFormTypes)
        {
            case BASE_INFO:
                // Most holders take the adapter's inflater and the parent and inflate their own
                // layout.
                result = new RequestMinInfoViewHolder(getInflater(), parent);
                break;
            case SUBJECT:
                result = new RequestSubjectViewHolder(getInflater(), parent);
                break;
            case ADDRESS:
                result = new RequestAddressViewHolder(getInflater(), parent);
                break;
            case CONTACT_PERSON:
                result = new RequestContactPersonViewHolder(getInflater(), parent);
                break;
            case KPP_DATES:
                result = new RequestKppDateFieldViewHolder(getInflater(), parent);
                break;
            case VISITOR:
                result = new RequestKppVisitorViewHolder(getInflater(), parent);
                break;
            case TRANSPORT:
                result = new RequestKppTransportViewHolder(getInflater(), parent);
                break;
            case ITEMS:
                result = new RequestItemsCounterViewHolder(getInflater(), parent);
                break;
            case COMMENT:
                result = new RequestCommentViewHolder(getInflater(), parent);
                break;
            case PHOTOS_LINE:
                result = new PhotosLineRequestInfoViewHolder(getInflater(), parent);
                break;
            case DEADLINE:
                result = new DeadlineViewHolder(getInflater(), parent);
                break;
            case CONTROLS:
                // CONTROLS and RATING holders have private constructors and are built only through
                // their static factories, which inflate a view binding.
                result = RequestInfoControlsViewHolder.getInstance(getInflater(), parent);
                break;
            case RATING:
                result = RequestRatingViewHolder.getInstance(getInflater(), parent);
                break;
            case LOADING:
                result = new LoadingViewHolder(getInflater(), parent);
                break;
            case PAYMENTS:
                result = new RequestPaymentsButtonViewHolder(getInflater(), parent);
                break;
            case DYNAMIC_FIELD:
                // The plain dynamic-field holder is given an already inflated view plus the ids of
                // its icon, label and value views, instead of the inflater and parent.
                result = new ObjectDynamicTextFieldShowViewHolder(getInflater().inflate(R.layout.item_dynamic_field_show, parent, false), R.id.dynamic_field_icon, R.id.dynamic_field_label, R.id.dynamic_field_value);
                break;
            case DYNAMIC_FIELD_IMAGE:
                result = new ObjectDynamicImageFieldShowViewHolder(getInflater(), parent);
                break;
            case DYNAMIC_FIELD_FILE:
                result = new ObjectDynamicFileFieldShowViewHolder(getInflater(), parent);
                break;
            case DATETIME_FIELD:
                result = new RequestDateTimeViewHolder(getInflater(), parent);
                break;
            default:
                break;
        }
        
        return result;
    }
    
    /**
     * Binds the item at the given position to its view holder, passing the listeners
     * set on this adapter where the holder needs them.
     *
     * @param holder   The ViewHolder created for the item's field type.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The item is fetched again from the inherited list, so position must be within
        // getItems().
        Object item = getItems().get(position);
        // The type is recomputed from the item rather than read from the holder. The casts below
        // hold because the same mapping chose the holder's class in onCreateViewHolder.
        FieldTypes requestFormTypes = FieldTypes.values()[getItemViewType(position)];
        switch (requestFormTypes)
        {
            case BASE_INFO:
                ((RequestMinInfoViewHolder) holder).bind(((RequestMinInfo) item).getRequest());
                break;
            case COMMENT:
                ((RequestCommentViewHolder) holder).bind(((RequestComment) item).getRequestComment());
                break;
            case DEADLINE:
                ((DeadlineViewHolder) holder).bind(((DeadlineDate) item).getDeadlineDate());
                break;
            // Visitor and Transport items are model objects bound as they are, without a wrapper.
            case VISITOR:
                ((RequestKppVisitorViewHolder) holder).bind((Visitor) item);
                break;
            case KPP_DATES:
                ((RequestKppDateFieldViewHolder) holder).bind(((KppRequestDates) item).getRequest());
                break;
            case ADDRESS:
                ((RequestAddressViewHolder) holder).bind(((RequestAddress) item).getRequestAddress());
                break;
            case ITEMS:
                ((RequestItemsCounterViewHolder) holder).bind(((RequestItemsInfo) item).getRequest());
                break;
            case TRANSPORT:
                ((RequestKppTransportViewHolder) holder).bind((Transport) item);
                break;
            case SUBJECT:
                ((RequestSubjectViewHolder) holder).bind(((RequestSubject) item).getRequest());
                break;
            case CONTACT_PERSON:
                ((RequestContactPersonViewHolder) holder).bind(((ContactPersonField) item).getRequest());
                break;
            case PHOTOS_LINE:
                ((PhotosLineRequestInfoViewHolder) holder).bind(((AttachedFilesList) item).getAttachedFiles(), mOnFileClickListener, mOnImageClickListener, mOnImageRemoveClickListener);
                break;
            case CONTROLS:
                ((RequestInfoControlsViewHolder) holder).bind(((RequestInfoControls) item).getRequest(), onSendBackForRevisionClickListener, onSetRatingClickListener);
                break;
            case RATING:
                ((RequestRatingViewHolder) holder).bind(((RequestRating) item).getRequest(), onSetRatingClickListener);
                break;
            case PAYMENTS:
                ((RequestPaymentsButtonViewHolder) holder).bind(((RequestPayments) item), onRequestPayClickListener);
                break;
            case DYNAMIC_FIELD:
                ((ObjectDynamicTextFieldShowViewHolder) holder).bind((ObjectDynamicField) item);
                break;
            case DYNAMIC_FIELD_IMAGE:
                ((ObjectDynamicImageFieldShowViewHolder) holder).bind((ObjectDynamicField) item, mOnRequestAttachmentClickListener);
                break;
            case DYNAMIC_FIELD_FILE:
                ((ObjectDynamicFileFieldShowViewHolder) holder).bind((ObjectDynamicField) item, onDynamicAttachmentClickListener);
                break;
            case DATETIME_FIELD:
                ((RequestDateTimeViewHolder) holder).bind((SlotRegistrationDateTimeItem) item);
                break;
            // A loading row has no data, so nothing is bound.
            case LOADING:
                break;
        }
    }
    
    /**
     * Maps the item at <code>position</code> to the ordinal of its {@link FieldTypes}.
     * Dynamic fields of type "FILE" are shown as images or files depending on the attached file.
     *
     * @param position position to query
     * @return the ordinal of the item's field type, or -1 if the item is of an unknown type.
     */
    @Override
    public int getItemViewType(int position)
    {
        // Stays null when no branch below matches, which makes the method return -1.
        FieldTypes formTypes = null;
        Object item = getItems().get(position);
        // Checks run top to bottom, and the first matching class decides the row type.
        if (item instanceof SlotRegistrationDateTimeItem)
        {
            formTypes = FieldTypes.DATETIME_FIELD;
        }
        else if (item instanceof RequestMinInfo)
        {
            formTypes = FieldTypes.BASE_INFO;
        }
        else if (item instanceof RequestSubject)
        {
            formTypes = FieldTypes.SUBJECT;
        }
        else if (item instanceof RequestAddress)
        {
            formTypes = FieldTypes.ADDRESS;
        }
        else if (item instanceof KppRequestDates)
        {
            formTypes = FieldTypes.KPP_DATES;
        }
        else if (item instanceof Transport)
        {
            formTypes = FieldTypes.TRANSPORT;
        }
        else if (item instanceof Visitor)
        {
            formTypes = FieldTypes.VISITOR;
        }
        else if (item instanceof RequestItemsInfo)
        {
            formTypes = FieldTypes.ITEMS;
        }
        else if (item instanceof ContactPersonField)
        {
            formTypes = FieldTypes.CONTACT_PERSON;
        }
        else if (item instanceof RequestComment)
        {
            formTypes = FieldTypes.COMMENT;
        }
        else if (item instanceof AttachedFilesList)
        {
            formTypes = FieldTypes.PHOTOS_LINE;
        }
        else if (item instanceof DeadlineDate)
        {
            formTypes = FieldTypes.DEADLINE;
        }
        else if (item instanceof RequestInfoControls)
        {
            formTypes = FieldTypes.CONTROLS;
        }
        else if (item instanceof Loading)
        {
            formTypes = FieldTypes.LOADING;
        }
        else if (item instanceof RequestPayments)
        {
            formTypes = FieldTypes.PAYMENTS;
        }
        else if (item instanceof ObjectDynamicField)
        {
            // Example: a field whose type is "FILE" and whose file reports isImage() false becomes
            // DYNAMIC_FIELD_FILE. A "FILE" field with no file but an attached photo file becomes
            // DYNAMIC_FIELD_IMAGE. Any other type string becomes plain DYNAMIC_FIELD.
            ObjectDynamicField field = (ObjectDynamicField) item;
            // A field with no dynamic-field descriptor has no type to inspect, so it is shown as
            // plain text.
            if (field.getDynamicField() == null)
            {
                formTypes = FieldTypes.DYNAMIC_FIELD;
            }
            else
            {
                String fieldType = field.getDynamicField().getType();
                // A null type, or any string other than exactly "FILE" (the comparison is
                // case-sensitive), falls through to the plain text row.
                if (fieldType != null && fieldType.equals("FILE"))
                {
                    // When getFile() is set, only its isImage() decides the row type, and the
                    // attached photo file is checked only when getFile() is null.
                    if (field.getFile() == null)
                    {
                        if (field.getAttachedPhotoFile() == null)
                        {
                            formTypes = FieldTypes.DYNAMIC_FIELD;
                        }
                        else
                        {
                            formTypes = FieldTypes.DYNAMIC_FIELD_IMAGE;
                        }
                    }
                    else if (field.getFile().isImage())
                    {
                        formTypes = FieldTypes.DYNAMIC_FIELD_IMAGE;
                    }
                    else
                    {
                        formTypes = FieldTypes.DYNAMIC_FIELD_FILE;
                    }
                }
                else
                {
                    formTypes = FieldTypes.DYNAMIC_FIELD;
                }
            }
        }
        else if (item instanceof RequestRating)
        {
            formTypes = FieldTypes.RATING;
        }
        
        // Ordinals start at 0, so -1 never collides with a real constant.
        return formTypes == null ? -1 : formTypes.ordinal();
    }
    
    public void addPayments(RequestPayments payments)
    {
        // items is the list inherited from MainAdapter, and the payments row goes at its end. No
        // check for an existing payments row is made, so each call adds another one, and
        // notifyDataSetChanged rebinds every row rather than inserting a single one.
        items.add(payments);
        notifyDataSetChanged();
    }
    
    /**
     * The rating listener is shared by CONTROLS and RATING rows.
     */
    public void setOnSetRatingClickListener(RequestRatingViewHolder.OnSetRatingClickListener listener)
    {
        onSetRatingClickListener = listener;
    }
    
    public void setOnSendBackForRevisionClickListener(RequestInfoControlsViewHolder.OnSendBackForRevisionClickListener listener)
    {
        onSendBackForRevisionClickListener = listener;
    }
    
    /**
     * This listener is for dynamic fields shown as files, while
     * setOnRequestAttachmentClickListener covers those shown as images.
     */
    public void setOnDynamicAttachmentClickListener(ObjectDynamicFileFieldShowViewHolder.OnAttachmentClickListener listener)
    {
        onDynamicAttachmentClickListener = listener;
    }
    
    /**
     * Used only by the PAYMENTS row's pay button.
     */
    public void setRequestPayClickListener(RequestPaymentsButtonViewHolder.OnRequestPayClickListener listener)
    {
        onRequestPayClickListener = listener;
    }
    
    public void setOnRequestAttachmentClickListener(ObjectDynamicImageFieldShowViewHolder.OnAttachmentClickListener listener)
    {
        mOnRequestAttachmentClickListener = listener;
    }
    
    /**
     * This and the two image setters below feed only the photo-line row.
     */
    public void setOnFileClickListener(AttachedFileViewHolder.OnClickListener onFileClickListener)
    {
        this.mOnFileClickListener = onFileClickListener;
    }
    
    public void setOnImageClickListener(AttachedPhotoViewHolder.OnClickListener onImageClickListener)
    {
        this.mOnImageClickListener = onImageClickListener;
    }
    
    public void setOnImageRemoveClickListener(AttachedPhotoViewHolder.OnRemoveClickListener onImageRemoveClickListener)
    {
        this.mOnImageRemoveClickListener = onImageRemoveClickListener;
    }
    
    /**
     * Each constant's ordinal is the int view type. A new constant needs a branch in
     * getItemViewType and cases in onCreateViewHolder and onBindViewHolder, or the holder stays
     * null.
     */
    enum FieldTypes
    {
        BASE_INFO,
        SUBJECT,
        ADDRESS,
        KPP_DATES,
        VISITOR,
        TRANSPORT,
        ITEMS,
        COMMENT,
        CONTACT_PERSON,
        PHOTOS_LINE,
        DEADLINE,
        CONTROLS,
        RATING,
        LOADING,
        PAYMENTS,
        DYNAMIC_FIELD,
        DYNAMIC_FIELD_IMAGE,
        DYNAMIC_FIELD_FILE,
        DATETIME_FIELD
    }
}
