/*
 * Shows one onboarding slide. newInstance puts the image, title and description resource ids and
 * the position into the arguments, and onCreateView reads them back. The image is loaded with
 * Glide using a transformation built in the constructor: fit, then crop, plus rounded corners when
 * the radius dimension is non-zero.
 */
package ru.velrefen.screens.newregistration.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;

/**
 * Фрагмент для обучения навыкам использования приложения,
 * предоставляет картинку, заголовок и описание
 */
public class OnBoardingFragment
		extends Fragment
{

	/**
	 * Argument keys shared by newInstance and onCreateView.
	 */
	public static final String ARG_POSITION = "position";
	public static final String ARG_IMAGE_RES_ID = "imageResId";
	public static final String ARG_LABEL_RES_ID = "labelResId";
	public static final String ARG_DESC_RES_ID = "descResId";

	private MultiTransformation multiTransformation;

	public OnBoardingFragment()
	{
		// Reads the radius through the application context, since the fragment is not attached to
		// anything yet. This runs on every construction, including when the system recreates the
		// fragment.
		int roundSize = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);
		// A zero radius leaves out RoundedCorners, so Glide gets only fit and crop.
		if (roundSize == 0)
		{
			this.multiTransformation = new MultiTransformation(new FitCenter(), new CenterCrop());
		}
		else
		{
			this.multiTransformation = new MultiTransformation(new FitCenter(), new CenterCrop(), new RoundedCorners(roundSize));
		}
	}

	/**
	 * Passing the values as arguments lets them survive recreation of the fragment, which a field
	 * would not.
	 */
	public static OnBoardingFragment newInstance(int imageResId, int labelResId, int descResId, int position)
	{
		OnBoardingFragment frag = new OnBoardingFragment();

		Bundle args = new Bundle();
		args.putInt(ARG_IMAGE_RES_ID, imageResId);
		args.putInt(ARG_LABEL_RES_ID, labelResId);
		args.putInt(ARG_DESC_RES_ID, descResId);
		args.putInt(ARG_POSITION, position);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_demonstration, container, false);

		TextView label = rootView.findViewById(R.id.demonstration_label);
		TextView desc = rootView.findViewById(R.id.demonstration_desc);
		ImageView imageView = rootView.findViewById(R.id.demonstration_image);

		// Arguments exist only when the fragment was created through newInstance; with the bare
		// constructor this is null.
		Bundle args = getArguments();
		// The int overload of setText treats the value as a string resource id.
		label.setText(args.getInt(ARG_LABEL_RES_ID));
		desc.setText(args.getInt(ARG_DESC_RES_ID));
		Glide.with(this)
				.load(args.getInt(ARG_IMAGE_RES_ID))
				.transform(multiTransformation)
				.into(imageView);

		return rootView;
	}
}
