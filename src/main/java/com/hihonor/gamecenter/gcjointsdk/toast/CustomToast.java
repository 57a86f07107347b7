/*
 * Shows a short on-screen message with an optional image. The constructor inflates a layout found
 * by name through ResourceLoaderKt and keeps the message and image views it finds in that layout.
 * setMessage and setImage then fill those views, and cancel clears the image before dismissing.
 * Companion.show is the usual entry point: on each call it builds a fresh toast, fills it and
 * shows it.
 */
package com.hihonor.gamecenter.gcjointsdk.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自定义吐司
 */
public final class CustomToast extends Toast {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private TextView messageView;
    @Nullable
    private ImageView imageView;

    public CustomToast(@Nullable Context c) {
        super(c);

        LayoutInflater inflater = LayoutInflaterProvider.from(c);
        // The layout id comes from a by-name lookup in the context's own package, so it is 0 if
        // that package has no layout of this name.
        View view = inflater.inflate(ResourceLoaderKt.getLayoutIdPlugin(c, "gcjoint_sdk_custom_toast_layout"), null);
        View findViewById = view.findViewById(R.id.text_toast_message);
        messageView = (TextView)findViewById;
        // The image view may be absent from the layout, so every use of imageView below checks it
        // for null first.
        imageView = (ImageView)view.findViewById(R.id.toast_image);
        setView(view);
    }

    /**
     * 设置显示图片，图片为空时隐藏图片控件
     * @param img 图片
     */
    public final void setImage(@Nullable Drawable img) {
        // result stays null unless an image was given and also placed in an existing view. A null
        // img, or a layout with no image view, falls through to the hide step below. Example:
        // setImage(null) leaves result null and sets the view to GONE.
        Unit imageSet;
        Unit result = null;
        if(img != null) {
            ImageView view = this.imageView;
            if(view != null) {
                view.setVisibility(View.VISIBLE);
            }

            ImageView target = this.imageView;
            if(target != null) {
                target.setImageDrawable(img);
                imageSet = Unit.INSTANCE;
            }
            else {
                imageSet = null;
            }

            result = imageSet;
        }

        if(result == null) {
            ImageView view = this.imageView;
            if(view != null) {
                // A hidden image takes no space.
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置顯示内容
     * @param message 顯示内容
     */
    public final void setMessage(@Nullable String message) {
        this.messageView.setText(message);
    }

    /**
     * 取消顯示，并清除图片
     */
    @Override
    public void cancel() {
        ImageView view = this.imageView;
        if(view != null) {
            // The toast drops its reference to the drawable before it is dismissed.
            view.setImageDrawable(null);
        }

        super.cancel();
    }

    /**
     * 伴生类
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 显示自定义吐司，无图片
         * @param context context
         * @param message 显示内容
         */
        public final void show(@Nullable Context context, @Nullable String message) {
            show(context, message, null);
        }

        /**
         * 显示自定义吐司，有图片
         * @param context context
         * @param message 显示内容
         * @param img 图片
         */
        public final void show(@Nullable Context context, @Nullable String message, @Nullable Drawable img) {
            // Each call builds a new toast, so an earlier toast is never reused or updated.
            CustomToast toast = new CustomToast(context);
            toast.setMessage(message);
            toast.setImage(img);
            // 0 is Toast.LENGTH_SHORT.
            toast.setDuration(0);
            toast.show();
        }
    }

}
