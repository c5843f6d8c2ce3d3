/*
 * Connects an activity to Google Pay and Stripe. The constructor asks CustomerApi for the payment
 * config; a reply with what==17 supplies a publishable key to initStripe. initStripe sets ready,
 * creates the Stripe and PaymentsClient objects, and runs a readiness check whose result goes back
 * through callJsBoolean with tag. requestPayment stores orderId and opens the Google Pay sheet.
 * The activity must then pass the result Intent to handlePaymentResult, which turns it into a
 * Stripe payment method and returns its id, or null, with orderId through callJsAuthResult. Calls
 * made before initStripe see ready as false and report false or null.
 */
package io.ubt.alaeat.customer.manager.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.GooglePayConfig;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import io.ubt.alaeat.customer.BuildFlavor;
import io.ubt.alaeat.customer.activity.ABaseActivity;
import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.util.Logger;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayManager {
    /**
     * Stays false until initStripe gets a non-null key. checkReadyToPay and requestPayment test it
     * before using paymentsClient, which is only set in that same step.
     */
    private Boolean ready = false;
    private ABaseActivity activity;
    private PaymentsClient paymentsClient;
    private Stripe stripe;
    /**
     * Returned unchanged with every readiness result sent to the activity.
     */
    private String tag;
    /**
     * Written by requestPayment and read by submitToken, so a result handled later is reported
     * against the most recently requested order.
     */
    private String orderId;

    public GooglePayManager(ABaseActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
        // Only a message with what==17 is treated as a config carrying a fastjson object; other
        // codes leave ready false. Returning false lets the Handler's own handleMessage run as
        // well.
        CustomerApi.getInstance().getPaymentConfig(activity, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 17) {
                    final com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) msg.obj;
                    final com.alibaba.fastjson.JSONObject stripeConfig = data.getJSONObject("stripeConfig");
                    // A null key makes initStripe do nothing, so the manager stays not ready.
                    final String publishableKey = stripeConfig.getString("publishableKey");
                    try {
                        initStripe(publishableKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return false;
            }
        }));
    }

    /**
     * Builds a Google Pay API 2.0 readiness request for cards with two auth methods and four
     * networks. Unlike buildPaymentDataRequest, it carries no tokenization specification. Keep
     * both network lists the same.
     */
    private IsReadyToPayRequest buildIsReadyRequest() throws JSONException {
        JSONArray allowedAuthMethods = new JSONArray();
        allowedAuthMethods.put("PAN_ONLY");
        allowedAuthMethods.put("CRYPTOGRAM_3DS");

        JSONArray allowedCardNetworks = new JSONArray();
        allowedCardNetworks.put("AMEX");
        allowedCardNetworks.put("DISCOVER");
        allowedCardNetworks.put("MASTERCARD");
        allowedCardNetworks.put("VISA");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", allowedAuthMethods);
        parameters.put("allowedCardNetworks", allowedCardNetworks);


        JSONObject cardPayment = new JSONObject();
        cardPayment.put("type", "CARD");
        cardPayment.put("parameters", parameters);

        JSONArray allowedPaymentMethods = new JSONArray();
        allowedPaymentMethods.put(cardPayment);

        JSONObject isReadyToPayJson = new JSONObject();
        isReadyToPayJson.put("apiVersion", 2);
        isReadyToPayJson.put("apiVersionMinor", 0);
        isReadyToPayJson.put("allowedPaymentMethods", allowedPaymentMethods);
        return IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
    }

    /**
     * The tokenization specification comes from Stripe's GooglePayConfig, which reads the
     * PaymentConfiguration that initStripe sets up. requestPayment only calls this when ready is
     * true. The total is price.toString() with status FINAL in USD, so 12.50 is sent as "12.50".
     */
    private PaymentDataRequest buildPaymentDataRequest(final BigDecimal price) throws JSONException {
        final GooglePayConfig googlePayConfig = new GooglePayConfig(activity);

        JSONObject tokenizationSpec = googlePayConfig.getTokenizationSpecification();

        JSONArray allowedAuthMethods = new JSONArray()
                .put("PAN_ONLY")
                .put("CRYPTOGRAM_3DS");

        JSONArray allowedCardNetworks = new JSONArray()
                .put("AMEX")
                .put("DISCOVER")
                .put("MASTERCARD")
                .put("VISA");

        JSONObject cardPaymentMethod = new JSONObject()
                .put("type", "CARD")
                .put(
                        "parameters",
                        new JSONObject()
                                .put("allowedAuthMethods", allowedAuthMethods)
                                .put("allowedCardNetworks", allowedCardNetworks))
                .put("tokenizationSpecification", tokenizationSpec);

        JSONObject paymentDataRequest = new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put(
                        "allowedPaymentMethods",
                        new JSONArray().put(cardPaymentMethod))
                .put(
                        "transactionInfo",
                        new JSONObject()
                                .put("totalPrice", price.toString())
                                .put("totalPriceStatus", "FINAL")
                                .put("currencyCode", "USD"))
                .put(
                        "merchantInfo",
                        new JSONObject().put("merchantName", "Example Merchant"))

                .put("emailRequired", true);

        return PaymentDataRequest.fromJson(paymentDataRequest.toString());
    }

    /**
     * Reports true only when the Google task succeeds and answers true. A failed task, a false
     * answer or a not-ready manager all report false.
     */
    private void checkReadyToPay() throws JSONException {
        if (ready) {
            IsReadyToPayRequest request = buildIsReadyRequest();
            Task<Boolean> task = paymentsClient.isReadyToPay(request);
            task.addOnCompleteListener(
                    new OnCompleteListener<Boolean>() {
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful() && task.getResult()) {
                                activity.callJsBoolean(true, tag);
                            } else {
                                activity.callJsBoolean(false, tag);
                            }
                        }
                    });
        } else {
            activity.callJsBoolean(false, tag);
        }
    }

    /**
     * A null token tells the activity that no payment method was obtained for orderId.
     */
    public void submitToken(final String token) {
        activity.callJsAuthResult(token, orderId);
    }

    /**
     * The steps run in order: ready is set first, then PaymentConfiguration.init, then the
     * PaymentsClient is built, and checkReadyToPay runs last because it needs paymentsClient.
     */
    public void initStripe(final String key) throws JSONException {
        if(key != null) {
            ready = true;
            stripe = new Stripe(activity, key);

            // Flavor 1 selects the production Google Pay environment; every other flavor uses the
            // test one.
            int environment = BuildFlavor.flavor.intValue() == 1
                    ? WalletConstants.ENVIRONMENT_PRODUCTION
                    : WalletConstants.ENVIRONMENT_TEST;

            PaymentConfiguration.init(this.activity, key);

            Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                    .setEnvironment(environment)
                    .build();
            paymentsClient = Wallet.getPaymentsClient(this.activity, walletOptions);
            checkReadyToPay();
        }
    }

    /**
     * Returns without any callback to the activity when the Intent holds no PaymentData, such as
     * when the sheet is cancelled.
     */
    public void handlePaymentResult(final Intent intent) {
        PaymentData paymentData = PaymentData.getFromIntent(intent);
        if(paymentData == null) {
            return;
        }
        PaymentMethodCreateParams createParams = null;
        try {
            createParams = PaymentMethodCreateParams.createFromGooglePay(new JSONObject(paymentData.toJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs asynchronously. Success sends the new payment method's id, and any error sends
        // null, both with the stored orderId.
        stripe.createPaymentMethod(createParams, new ApiResultCallback<PaymentMethod>() {
            @Override
            public void onSuccess(PaymentMethod paymentMethod) {
                Logger.logChunked("GooglePayManager", "auth success!");
                submitToken(paymentMethod.id);
            }

            @Override
            public void onError(Exception e) {
                Logger.logChunked("GooglePayManager", "auth fail!");
                submitToken(null);
            }
        });

    }

    /**
     * orderId is stored before the ready check, so even the not-ready null result carries it. The
     * activity's onActivityResult must match the request code passed here so that it can route the
     * Intent to handlePaymentResult.
     */
    public void requestPayment(final BigDecimal price, final String orderId) throws JSONException {
        this.orderId = orderId;
        if(ready) {
            final PaymentDataRequest request = buildPaymentDataRequest(price);
            Task<PaymentData> task = paymentsClient.loadPaymentData(request);
            AutoResolveHelper.resolveTask(task, activity, 0x35);
        } else {
            submitToken(null);
        }
    }
}
