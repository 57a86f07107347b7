/*
 * Exposes the joint-operation SDK through one process-wide instance held in a volatile static
 * field. Companion.get creates it lazily with the shared default builder, and
 * GCJointOperationBuilder.build creates it with caller settings. Whichever path stores it first
 * wins, and the other path then returns that same instance. Every instance delegates to the single
 * JointOperationService: init hands over the builder's settings and the application,
 * syncAccountInfo runs a silent sign-in, and onClickFloatingLayer forwards floating-layer clicks.
 */
package com.hihonor.gamecenter.gcjointoperationsdk;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.gcjointoperationsdk.listener.SignInListener;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public final class GCJointOperation {
    @Nullable
    private static volatile GCJointOperation defaultInstance;
    @NotNull
    private static final GCJointOperationBuilder DEFAULT_BUILDER = new GCJointOperationBuilder();
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private GCJointOperationBuilder builder;
    @NotNull
    private JointOperationService mJointService;

    @Keep
    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final GCJointOperation getDefaultInstance() {
            return GCJointOperation.defaultInstance;
        }

        public final void setDefaultInstance(@Nullable GCJointOperation instance) {
            GCJointOperation.defaultInstance = instance;
        }

        @NotNull
        public final GCJointOperationBuilder builder() {
            return new GCJointOperationBuilder();
        }

        @NotNull
        public final GCJointOperation get() {
            // Double-checked locking. Once an instance exists, the fast path skips the lock. The
            // second check runs under the same class monitor that build uses, so two threads
            // cannot both create an instance.
            GCJointOperation defaultInstance;
            GCJointOperation defaultInstance2 = getDefaultInstance();
            if (defaultInstance2 == null) {
                synchronized (GCJointOperation.class) {
                    defaultInstance = GCJointOperation.Companion.getDefaultInstance();
                    if (defaultInstance == null) {
                        GCJointOperation.Companion.setDefaultInstance(new GCJointOperation());
                        defaultInstance = GCJointOperation.Companion.getDefaultInstance();
                    }
                    Unit unit = Unit.INSTANCE;
                }
                defaultInstance2 = defaultInstance;
            }
            // Not null at this point, because the locked branch stores an instance whenever it
            // finds none.
            Intrinsics.checkNotNull(defaultInstance2);
            return defaultInstance2;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public GCJointOperation() {
        this(DEFAULT_BUILDER);
    }

    @NotNull
    public final GCJointOperationBuilder getBuilder() {
        return this.builder;
    }

    public void init(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // The builder is read only here. Debug mode and the cloud URL therefore take effect when
        // init runs, not when the builder is set.
        this.mJointService.withBuilder(this.builder).init(application);
    }

    public final void onClickFloatingLayer() {
        this.mJointService.onClickFloatingLayer();
    }

    /**
     * Swaps the builder without reconfiguring the service. The new settings reach the service only
     * on a later init call.
     */
    public final void setBuilder(@NotNull GCJointOperationBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "<set-?>");
        this.builder = builder;
    }

    public GCJointOperation(@NotNull GCJointOperationBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.builder = builder;
        this.mJointService = JointOperationService.INSTANCE;
    }

    public void syncAccountInfo(@NotNull Activity activity, @NotNull SignInListener signInListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(signInListener, "listener");
        // Errors, including sign-in classes that cannot be loaded, are reported through the
        // listener rather than thrown.
        this.mJointService.silentSignIn(activity, signInListener);
    }
}
