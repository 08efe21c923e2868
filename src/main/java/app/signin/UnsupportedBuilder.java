package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.d_2;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.internal.ClientSettings;

final class UnsupportedBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, d_2 connectionCallbacks, e paramOnConnectionFailedListener) {
        // NoSuchMethodError is an Error, so catch (Exception) blocks do not stop it.
        throw new NoSuchMethodError();
    }
}
