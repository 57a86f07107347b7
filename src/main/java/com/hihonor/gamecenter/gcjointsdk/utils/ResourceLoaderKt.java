/*
 * Turns resource names into numeric resource ids at run time. Almost every getter fixes a resource
 * type such as "layout" or "string" and passes it to getObjectId. getObjectId asks the given
 * context's Resources for the id in that context's own package, and yields 0 for a null context or
 * an unknown name. getObjectIdByPlugin instead looks names up in the resources held by AppTraces
 * under a fixed package name. getResourceDeclareStyleableIntArray reads a styleable int array from
 * the app's generated R class by reflection.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import android.content.Context;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 从库中加载资源
 *
 */
public final class ResourceLoaderKt {

    /**
     * 获取透明色资源的id值
     *
     * @param context context
     */
    @Keep
    public static final int colorTransparent(@Nullable Context context) {
        // Unlike the other getters, a null context here fails with an exception instead of giving
        // 0.
        Intrinsics.checkNotNull(context);
        return getColorId(context, "transparent");
    }

    /**
     * 根据资源名称获取对应动画资源的id值
     *
     * @param context context
     * @param resName 动画资源的名称
     * @return 成功：动画资源id  失败：0
     */
    @Keep
    public static final int getAnimId(@Nullable Context context, @NotNull String resName) {
        // A null resName makes the check throw, while a null context still returns 0 inside
        // getObjectId.
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "anim");
    }

    /**
     * 获取animatorId
     */
    @Keep
    public static final int getAnimatorId(@Nullable Context context, @Nullable String animatorName) {
        return getObjectId(context, animatorName, "animator");
    }

    /**
     * 获取attr id
     */
    @Keep
    public static final int getAttrId(@Nullable Context context, @Nullable String attrName) {
        return getObjectId(context, attrName, "attr");
    }

    /**
     * 获取bool id
     */
    @Keep
    public static final int getBoolId(@Nullable Context context, @Nullable String boolName) {
        return getObjectId(context, boolName, "bool");
    }

    /**
     * 获取color id
     */
    @Keep
    public static final int getColorId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "color");
    }

    /**
     * 获取dimen id
     */
    @Keep
    public static final int getDimenId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "dimen");
    }

    /**
     * 获取drawable id
     */
    @Keep
    public static final int getDrawableId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "drawable");
    }

    /**
     * 获取id
     */
    @Keep
    public static final int getId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "id");
    }

    /**
     * 获取integer id
     */
    @Keep
    public static final int getIntegerId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "integer");
    }

    /**
     * 获取interpolator id
     */
    @Keep
    public static final int getInterpolatorId(@Nullable Context context, @Nullable String interpolatorName) {
        return getObjectId(context, interpolatorName, "interpolator");
    }

    /**
     * 获取layout id
     */
    @Keep
    public static final int getLayoutId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "layout");
    }

    /**
     * 获取layout id
     */
    @Keep
    public static final int getLayoutIdPlugin(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        // Resolves exactly like getLayoutId, against the context's own package, and does not go
        // through getObjectIdByPlugin.
        return getObjectId(context, resName, "layout");
    }

    /**
     * 获取mipmap id
     */
    @Keep
    public static final int getMipmapId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "mipmap");
    }

    /**
     * 获取对应的id值
     *
     * @param context 上下文
     * @param resourceName 资源名称
     * @param type 资源类型
     * @return 成功：资源id值  失败：0
     */
    @Keep
    public static final int getObjectId(@Nullable Context context, @Nullable String resourceName, @NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // getIdentifier returns 0 when the package has no resource of that name and type, so 0
        // means "not found" for every getter built on this method. Example:
        // "gcjoint_sdk_custom_toast_layout" with type "layout" gives that layout's id if the
        // context's package defines it.
        return context == null ? 0 : context.getResources().getIdentifier(resourceName, type, context.getPackageName());
    }

    /**
     * 从插件资源中获取对应的id值
     *
     * @param context 上下文
     * @param resourceName 资源名称
     * @param type 资源类型
     * @return 成功：资源id值  失败：0
     */
    @Keep
    public static final int getObjectIdByPlugin(@Nullable Context context, @Nullable String resourceName, @NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The context argument is not used; the result depends only on the resources AppTraces
        // holds and the fixed package name.
        return AppTraces.INSTANCE.getResources().getIdentifier(resourceName, type, "com.hihonor.gamecenter.gcjointsdk.core");
    }

    /**
     * 获取string id
     */
    @Keep
    public static final int getPluginStringId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        // Does the same lookup as getStringId, in the context's own package.
        return getObjectId(context, resName, "string");
    }

    /**
     * 获取资源的属性
     *
     * @param context 上下文
     * @param resourceName 资源名称
     */
    @Nullable
    @Keep
    public static final int[] getResourceDeclareStyleableIntArray(@NotNull Context context, @Nullable String resourceName) {
        int[] resArray;
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            // Builds the nested class name: for example, package "com.example.app" gives
            // "com.example.app.R$styleable".
            String cls = Intrinsics.stringPlus(context.getPackageName(), ".R$styleable");
            Field[] declaredFields = Class.forName(cls).getFields();
            Intrinsics.checkNotNullExpressionValue(declaredFields, "forName(context.packageN\u2026+ \".R\\$styleable\").fields");
            // Takes the first public field whose name equals resourceName exactly and reads it as
            // a static value. If no field matches, the method returns null after the loop.
            for(Field declaredField : declaredFields) {
                if(Intrinsics.areEqual(declaredField.getName(), resourceName)) {
                    Object obj = declaredField.get(null);
                    resArray = (int[])obj;
                    return resArray;
                }
            }
        }catch(Throwable ignored) {
            // Any failure, such as a missing R class or a field that is not an int array, is
            // swallowed and reported as null.
            return null;
        }
        return null;
    }

    /**
     * 获取string id
     */
    @Keep
    public static final int getStringId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "string");
    }

    /**
     * 获取style id
     */
    @Keep
    public static final int getStyleId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "style");
    }

    /**
     * 获取styleable id
     */
    @Keep
    public static final int getStyleableId(@Nullable Context context, @NotNull String resName) {
        Intrinsics.checkNotNullParameter(resName, "resName");
        return getObjectId(context, resName, "styleable");
    }

    /**
     * 获取xml id
     */
    @Keep
    public static final int getXmlId(@Nullable Context context, @Nullable String xmlName) {
        return getObjectId(context, xmlName, "xml");
    }

}
