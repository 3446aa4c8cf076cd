/*
 * Background task that loads survey offers and a currency name for a UserInfoActivity.
 * doInBackground fetches the first URL, reads the currency and offers from the JSON, and wraps
 * them, or a user-facing SdkException, in a SurveyResult. onPostExecute runs on the main thread.
 * On success it fills the activity's labels and adapter, sorts the offers and reveals the content;
 * on failure it passes the error to the host. host.target must be a UserInfoActivity.
 */
package app.survey;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import app.adapter.SortableAdapter;
import app.adapter.SurveyAdapter;
import app.error.SdkException;
import app.host.OfferWallHost;
import app.report.Analytics;
import app.request.BaseRequest;
import app.sorting.OfferComparator;

import com.facebook.internal.q_2;
import com.offertoro.sdk.ui.activity.UserInfoActivity;

import games.puzzlepanda.play.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoTask extends AsyncTask
{
    public final PlacementRequest request;
    public final OfferWallHost host;
    /**
     * Kept as fields so the JSON failure handler can log the URL and the raw response.
     */
    public String requestUrl;
    public String response;

    public UserInfoTask(PlacementRequest request, OfferWallHost host)
    {
        super();
        this.request = request;
        this.host = host;
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
        Object result = null;

        {
            String[] urls = (String[]) params;
            try
            {
                requestUrl = urls[0];
                response = BaseRequest.send(requestUrl);
                // optJSONObject gives null when "response" is absent, so optString then throws and
                // the catch-all below reports the generic message.
                String currencyName = new JSONObject(response).optJSONObject("response").optString("currency_name");
                ArrayList offers = q_2.t(response);
                result = new SurveyResult(currencyName, offers);
            }
            catch (UnknownHostException e)
            {
                // Both network failures are caught before the catch-all, each with code 3.
                result = new SurveyResult(new SdkException("Connection failed. Please check your internet connection.",
                        3));
            }
            catch (SocketTimeoutException e)
            {
                result = new SurveyResult(new SdkException("Connection closed due to timeout. Please check your internet connection.",
                        3));
            }
            catch (JSONException e)
            {
                Analytics.getInstance().logFailure(request.placement, requestUrl, response);
                result = new SurveyResult(new SdkException("The request did not succeed, unable to parse the response",
                        3));
            }
            catch (Exception e)
            {
                e.getMessage();
                result = new SurveyResult(new SdkException("Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                        3));
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object result)
    {
        // Every branch of doInBackground yields a SurveyResult, so this cast holds.
        SurveyResult taskResult = (SurveyResult) result;
        SdkException error = taskResult.exception;

        if (error == null)
        {
            String currencyName = taskResult.currencyName;
            ArrayList offers = taskResult.offers;

            UserInfoActivity activity = (UserInfoActivity) host.target;
            String yourCurrencyStr = activity.getString(R.string.ot_your_currency, currencyName);
            activity.n.setText(yourCurrencyStr);

            TextView currencyLabel = ((UserInfoActivity) host.target).m;
            // Upper-cases the first letter; an empty name stays empty
            String capitalizedName = currencyName.substring(0, Math.min(currencyName.length(), 1)).toUpperCase() +
                    currencyName.substring(Math.min(currencyName.length(), 1), currencyName.length());
            // For example, "coins" becomes "Coins".
            currencyLabel.setText(capitalizedName);

            SurveyAdapter surveyAdapter = ((UserInfoActivity) host.target).p;
            surveyAdapter.currencyName = currencyName;
            surveyAdapter.setOffers(offers);

            // The same field p is used as a SortableAdapter. Sorting happens under its lock, on
            // originalItems when that list exists and on items otherwise.
            SortableAdapter sortableAdapter = ((UserInfoActivity) host.target).p;
            OfferComparator comparator = new OfferComparator(host, 3);
            synchronized (sortableAdapter.lock)
            {
                ArrayList originalItems = sortableAdapter.originalItems;
                if (originalItems != null)
                {
                    Collections.sort(originalItems, comparator);
                }
                else
                {
                    Collections.sort(sortableAdapter.items, comparator);
                }
            }
            // Listeners are notified only when the adapter's notifyOnChange flag is set.
            if (sortableAdapter.notifyOnChange)
            {
                sortableAdapter.notifyDataSetChanged();
            }

            UserInfoActivity infoActivity = (UserInfoActivity) host.target;
            View progressBar = infoActivity.j;
            View sourceData = infoActivity.l;

            // The progress view is hidden and the content shown only after the data is in place.
            progressBar.setVisibility(View.GONE);
            sourceData.setVisibility(View.VISIBLE);
        }
        else
        {
            // On failure the progress view is left as it is and the error goes to the host.
            host.showError(error);
        }
    }
}
