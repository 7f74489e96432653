package com.cyvirix.virtualtablefootball.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.cyvirix.virtualtablefootball.R;

/**
 * Shows a kit's flag; its layout attribute type picks the kit (0 home, 1 away)
 */
public class FlagGLSurfaceView extends GLSurfaceView {

	public FlagGLSurfaceView(Context context, AttributeSet attrs) {

		super(context, attrs);

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FlagGLSurfaceView);
		int type = attributes.getInt(R.styleable.FlagGLSurfaceView_type, 0);
		attributes.recycle();

		setRenderer(new FlagRenderer(context, type));

	}

}
