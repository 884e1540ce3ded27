package androidx.activity.result;

/** Compile-time placeholder, see {@link ActivityResultLauncher}. */
public final class IntentSenderRequest {
}
