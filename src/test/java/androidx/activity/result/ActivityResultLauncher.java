package androidx.activity.result;

/**
 * Compile-time placeholder: app-update's FakeAppUpdateManager names this androidx.activity 1.2 type in one
 * overload, and javac needs it to subclass the fake; this build has androidx.activity 1.0 (appcompat 1.2.0).
 */
public abstract class ActivityResultLauncher<I> {
}
