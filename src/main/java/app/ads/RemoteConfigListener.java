/*
 * Serves as the completion callback for the Remote Config fetch that shouldShowAds starts. When
 * the fetch succeeds it activates the fetched values, so that later reads of SHOW_ADS_CHANGE see
 * them.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigListener implements OnCompleteListener<Void> {

    public final FirebaseRemoteConfig config;

    public RemoteConfigListener(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            this.config.activate();
        }
    }
}
