package android.os;

/**
 * Test class-path shim. Code outside Robolectric's sandbox (RxJava's platform probe, Conscrypt)
 * looks up android.os.Build$VERSION through the system class loader, where the real class from
 * android-all cannot initialise (its natives live only in the sandbox). As in a Gradle build, where
 * android.jar's stubs sit there, this plain class answers that lookup; inside the sandbox the app
 * still sees Robolectric's real Build.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 35;
    }
}
