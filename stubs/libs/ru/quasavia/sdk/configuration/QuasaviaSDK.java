// Stand-in for the Quasavia payment SDK's entry point QuasaviaSDK (ru.quasavia.sdk.configuration),
// written for this app: not the SDK's code. No payment service exists here: the launcher the app
// registers (Fragment.registerForActivityResult) answers every launch at once, through the
// ActivityResultRegistry, with an unpaid result (status Declined, reasonCode 0, a new
// transactionId). Only test code may set answerForTests to answer in the SDK's place.
package ru.quasavia.sdk.configuration;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public final class QuasaviaSDK {

    /** Test hook: given the transaction id, answers in place of the unpaid result. Nothing in the app sets it. */
    public static volatile Function<Long, TransactionResult> answerForTests = null;

    private static final QuasaviaSDK INSTANCE = new QuasaviaSDK();
    private static final AtomicLong NEXT_TRANSACTION = new AtomicLong(1);

    public enum TransactionStatus {
        Succeeded,
        Declined
    }

    public static final class TransactionResult {
        private final TransactionStatus status;
        private final Long transactionId;
        private final Integer reasonCode;

        public TransactionResult(@Nullable TransactionStatus status, @Nullable Long transactionId, @Nullable Integer reasonCode) {
            this.status = status;
            this.transactionId = transactionId;
            this.reasonCode = reasonCode;
        }

        @Nullable
        public TransactionStatus getStatus() {
            return status;
        }

        @Nullable
        public Long getTransactionId() {
            return transactionId;
        }

        @Nullable
        public Integer getReasonCode() {
            return reasonCode;
        }
    }

    private QuasaviaSDK() {
    }

    @NonNull
    public static QuasaviaSDK getInstance() {
        return INSTANCE;
    }

    /** Must be called before the fragment is created (e.g. in a property initializer). */
    @NonNull
    public ActivityResultLauncher<PaymentConfiguration> launcher(
            @NonNull Fragment fragment, @NonNull ActivityResultCallback<TransactionResult> callback) {
        return fragment.registerForActivityResult(new PaymentContract(), callback);
    }

    private static TransactionResult answer() {
        long id = NEXT_TRANSACTION.getAndIncrement();
        return answerForTests != null
                ? answerForTests.apply(id)
                : new TransactionResult(TransactionStatus.Declined, id, 0);
    }

    /** Answers synchronously, so no payment activity is ever started. */
    private static final class PaymentContract extends ActivityResultContract<PaymentConfiguration, TransactionResult> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, PaymentConfiguration input) {
            return new Intent("ru.quasavia.sdk.PAY");
        }

        @Nullable
        @Override
        public SynchronousResult<TransactionResult> getSynchronousResult(@NonNull Context context, PaymentConfiguration input) {
            return new SynchronousResult<>(answer());
        }

        @NonNull
        @Override
        public TransactionResult parseResult(int resultCode, @Nullable Intent intent) {
            return answer();
        }
    }
}
