// Stand-in for the Quasavia payment SDK's PaymentConfiguration (ru.quasavia.sdk.configuration),
// written for this app: not the SDK's code. What QuasaviaSDK's launcher is launched with.
package ru.quasavia.sdk.configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaymentConfiguration {

    private final String publicId;
    private final PaymentData paymentData;

    /** options: accepted and ignored (the app passes null); the two flags likewise. */
    public PaymentConfiguration(@NonNull String publicId, @NonNull PaymentData paymentData,
                                @Nullable Object options, boolean flag1, boolean flag2) {
        this.publicId = publicId;
        this.paymentData = paymentData;
    }

    @NonNull
    public String getPublicId() {
        return publicId;
    }

    @NonNull
    public PaymentData getPaymentData() {
        return paymentData;
    }
}
