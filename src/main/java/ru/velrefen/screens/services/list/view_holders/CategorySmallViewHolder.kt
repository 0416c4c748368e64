/*
 * Binds one service into a small category tile: its name, an image or a fallback icon, an optional
 * minimum price, an optional parent category name and a click callback. The two show flags are
 * fixed for the holder at construction, but bind can run again for another service, so each init
 * method sets visibility and tint in both branches instead of relying on layout defaults.
 */
package ru.velrefen.screens.services.list.view_holders

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.repository.models.Service
import ru.velrefen.view_holders.SelfInflatingViewHolder

class CategorySmallViewHolder(
	private val showServicePrice: Boolean,
	private val showServiceCategory: Boolean,
	inflater: LayoutInflater,
	parent: ViewGroup

) : SelfInflatingViewHolder(R.layout.item_category_small, inflater, parent) {

	private val textServiceName = itemView.findViewById<AppCompatTextView>(R.id.text_service_name)
	private val textServicePrice = itemView.findViewById<AppCompatTextView>(R.id.text_service_price)
	private val textCategoryName = itemView.findViewById<AppCompatTextView>(R.id.text_category_name)
	private val imageCategorySmallImage =
		itemView.findViewById<AppCompatImageView>(R.id.image_category_small_image)
	private val serviceIcon = itemView.findViewById<AppCompatImageView>(R.id.service_icon)
	private val serviceImageContainer =
		itemView.findViewById<FrameLayout>(R.id.service_image_container)

	/**
	 * The listener is replaced on each bind, so a click always reports the service from the latest
	 * bind.
	 */
	fun bind(service: Service, onServiceClickListener: CategoryViewHolder.OnServiceClickListener) {
		textServiceName.text = service.name

		initServiceImage(service)
		initServicePrice(service, showServicePrice)
		initCategoryName(service, showServiceCategory)

		itemView.setOnClickListener { onServiceClickListener.onServiceClicked(service) }
	}

	private fun initServiceImage(service: Service) {
		if (!service.fileUrl.isNullOrEmpty()) {
			Glide.with(App.getContext())
				.load(service.fileUrl)
				.into(imageCategorySmallImage)

			serviceIcon.visibility = View.GONE
			imageCategorySmallImage.visibility = View.VISIBLE
			// A tint left by an earlier bind of a service without an image would otherwise stay on
			// the container behind the loaded picture.
			serviceImageContainer.background.clearColorFilter()
		} else {
			serviceIcon.visibility = View.VISIBLE
			imageCategorySmallImage.visibility = View.GONE
			// With no file URL, the container background is tinted with the accent color and only
			// the icon is shown.
			serviceImageContainer.background.setColorFilter(
				ContextCompat.getColor(
					itemView.context,
					R.color.on_bkg_accent
				),
				PorterDuff.Mode.SRC_ATOP
			)
		}
	}

	private fun initServicePrice(service: Service, showServicePrice: Boolean) {
		// Для услуг без минимальной цены цену пока не показываем
		if (!showServicePrice) {
			// INVISIBLE, unlike GONE below, keeps the price's space in the layout.
			textServicePrice.visibility = View.INVISIBLE
		} else {
			textServicePrice.visibility =
				if (service.minPriceInCategory > 0) View.VISIBLE else View.GONE
			// The label is formatted even when the price is hidden, for example when a minimum of
			// 0 gives GONE.
			textServicePrice.text = App.getContext().getString(
				R.string.service_min_price_label,
				StringsHelper.getFormattedPrice(service.minPriceInCategory, "0.##", true)
			)
		}
	}

	private fun initCategoryName(service: Service, showServiceCategory: Boolean) {
		if (!showServiceCategory) {
			textCategoryName.visibility = View.GONE
		} else {
			textCategoryName.visibility = if (service.parent != null) View.VISIBLE else View.GONE
		}

		// With no parent, the old text is left untouched; both visibility branches above already
		// hide the view in that case.
		if (service.parent != null) {
			textCategoryName.text = service.parent!!.name
		}
	}
}
