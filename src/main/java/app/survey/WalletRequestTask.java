/*
 * AsyncTask that runs one of four network jobs chosen by mode. doInBackground and onPostExecute
 * switch on the same value, so each branch reads back the result type it produced. Mode 0 sends a
 * URL and returns the raw text, 1 checks a status and updates Monetization, 2 uploads a multipart
 * form with images, and any other value loads the offer wall. target and callback are plain
 * Objects whose expected types depend on mode. response and requestUrl are kept as fields so the
 * failure handlers can log them.
 */
package app.survey;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.adapter.WallAdapter;
import app.config.Endpoints;
import app.dialog.DialogHost;
import app.encoding.TaskAdapter;
import app.error.SdkException;
import app.format.AdFormat;
import app.graphics.BitmapScaler;
import app.host.OfferWallHost;
import app.image.ImageCache;
import app.report.Analytics;
import app.report.Monetization;
import app.request.BaseRequest;
import app.upload.MultipartBuilder;
import app.usage.DynamicWrapper;

import com.facebook.internal.v_2;
import com.offertoro.sdk.ui.activity.MissingActivity;
import com.offertoro.sdk.ui.activity.OfferToroWallActivity;

import games.puzzlepanda.play.R;

import model.CacheRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class WalletRequestTask extends AsyncTask
{
  /**
   * Read only by the JSON failure handlers: an OfferWallHost whose target is an AdFormat in mode
   * 0, and a PlacementRequest in the default mode.
   */
  public final Object target;
  /**
   * A TaskAdapter in modes 0 and 2, a DynamicWrapper in mode 1, and an OfferWallHost otherwise.
   */
  public final Object callback;
  public final int mode;
  public String response;
  public String requestUrl;


  public WalletRequestTask(Object target, Object callback, int mode)
  {
    super();
    this.mode = mode;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public final Object doInBackground(Object[] params)
  {
    Object result = null;
    switch (mode)
    {
      case 0: {
        // Plain request returning the response text
        String[] urls = (String[]) params;
        // "error" marks any failure, and onPostExecute skips the callback when it sees it, so a
        // server reply of exactly "error" is treated the same way.
        result = "error";
        try
        {
          // Lets the compiler accept the handlers below
          if (false)
            throw (JSONException) null;
          if (false)
            throw (SdkException) null;
          requestUrl = urls[0];
          response = BaseRequest.send(requestUrl);
          result = response;
        }
        catch (UnknownHostException | SocketTimeoutException ignored) {}
        catch (JSONException e)
        {
          // JSON failures are logged with the AdFormat held by the target host; every other
          // failure is dropped without logging.
          Analytics.getInstance().logFailure((AdFormat) ((OfferWallHost)target).target, requestUrl, response);
        }
        catch (SdkException ignored) {}
        catch (Exception e)
        {
          e.getMessage();
        }
      }
      break;
      case 1: {
        // Status check
        String[] urls = (String[]) params;
        try
        {
          requestUrl = urls[0];
          response = BaseRequest.send(requestUrl);
          JSONObject jResp = new JSONObject(response);

          // Only an exact "Success" status passes; otherwise error_desc becomes the message. If
          // error_desc is missing, getString throws a JSONException, which yields the no-offers
          // message instead.
          if (!jResp.has("status") || !jResp.getString("status").equals("Success"))
            throw new SdkException(jResp.getString("error_desc"), 3);

          result = new TaskResult(jResp.getString("status"));
        }
        catch (UnknownHostException e)
        {
          result = new TaskResult(new SdkException("Connection failed. Please check your internet connection.",
                  3));
        }
        catch (SocketTimeoutException e)
        {
          result = new TaskResult(new SdkException("Connection closed due to timeout. Please check your internet connection.",
                  3));
        }
        catch (JSONException e)
        {
          Analytics.getInstance().logFailure(AdFormat.SURVEYS, requestUrl, response);
          result = new TaskResult(new SdkException("Sorry, there are no offers for your location at the moment, try again later",
                  3));
        }
        catch (SdkException e) {
          // An SdkException raised by the status check is passed through unchanged.
          result = new TaskResult(e);
        }
        catch (IOException e)
        {
          e.getMessage();
          // Any IOException other than the two network ones above maps to this message with code
          // 2; the catch-all after it uses code 3.
          result = new TaskResult(new SdkException("Cleartext HTTP traffic not permitted. Please allow cleartext traffic.",
                  2));
        }
        catch (Exception e)
        {
          e.getMessage();
          result = new TaskResult(new SdkException("Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                  3));
        }
      }
      break;
      case 2: {
        // Image upload
        CacheRecord[] record = (CacheRecord[]) params;
        try
        {
          String usrDisplayName = record[0].label;
          String usrEmail = record[0].id;
          String description = record[0].name;
          String epc_uid = record[0].url;
          String appId = null;
          long tId = record[0].timestamp;

          requestUrl = Endpoints.uploadUrl();
          MultipartBuilder multipartRequest = new MultipartBuilder(requestUrl);
          multipartRequest.begin();
          multipartRequest.addField("wU", epc_uid);
          multipartRequest.addField("app_id", appId);
          multipartRequest.addField("offer_id", Long.toString(tId));
          multipartRequest.addField("username", usrDisplayName);
          multipartRequest.addField("email", usrEmail);
          multipartRequest.addField("description", description);
          // The query text is read after all fields are added, so requestUrl, which the failure
          // log uses, includes them.
          requestUrl = requestUrl + ((StringBuilder) multipartRequest.query).toString();

          ArrayList imagePaths = record[0].items;
          int maxWidth = 1200;
          int maxHeight = 1200;

          for (int i = 0; i < imagePaths.size(); i++)
          {
            Bitmap loadedBitmap = ImageCache.getInstance().getBitmap((String) imagePaths.get(i));
            if (loadedBitmap != null)
            {
              Bitmap preparedBitmap = loadedBitmap;
              // An image over 1200 pixels on either side is passed to BitmapScaler with 1200; an
              // 800x1600 image is scaled even though its width fits.
              if (loadedBitmap.getHeight() > maxHeight || loadedBitmap.getWidth() > maxWidth)
                preparedBitmap = BitmapScaler.scale(loadedBitmap, maxWidth);

              // Paths with no cached bitmap are skipped, but part names keep the loop index, so
              // with the second image missing the parts are photo_file+0 and photo_file+2.
              multipartRequest.addBitmap(preparedBitmap, "photo_file+" + i);
            }
          }

          ArrayList responseStrings = multipartRequest.finish();

          if (responseStrings.size() >= 0)
          {
            // An empty response list makes get(0) throw, which reaches the catch-all.
            response = (String) responseStrings.get(0);
            JSONObject j = new JSONObject((String) responseStrings.get(0));
            String errorDescription = j.optString("error_desc");

            // A non-empty error_desc is returned as the value, not as an exception, and break
            // leaves the switch. An empty or absent one reaches the throw below and gives the
            // generic error.
            if (!TextUtils.isEmpty(errorDescription))
            {
              result = new ValueOrError(errorDescription);
              break;
            }
          }
          throw new Exception();
        }
        catch (UnknownHostException e)
        {
          result = new ValueOrError(new SdkException("Connection failed. Please check your internet connection.",
                  3));
        }
        catch (SocketTimeoutException e)
        {
          result = new ValueOrError(new SdkException("Connection closed due to timeout. Please check your internet connection.",
                  3));
        }
        catch (JSONException e)
        {
          // Parse failures in the upload are logged under REWARDED_VIDEO with the URL and the
          // first response.
          Analytics.getInstance().logFailure(AdFormat.REWARDED_VIDEO, requestUrl, response);
          result = new ValueOrError(new SdkException("The request did not succeed, unable to parse the response",
                  3));
        }
        catch (Exception e)
        {
          e.getMessage();
          result = new ValueOrError(new SdkException("Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                  3));
        }
      }
      break;
      default: {
        // Offer wall request
        String[] urls = (String[]) params;
        try
        {
          requestUrl = urls[0];
          response = BaseRequest.send(requestUrl);
          // When "response" is missing, optJSONObject returns null and optString throws, so the
          // catch-all reports the generic error.
          ArrayList offers = v_2.m(response);
          String currencyName = new JSONObject(response).optJSONObject("response").optString("currency_name");
          int numOfNewOffers = v_2.n(response);
          result = new CurrencyResult(currencyName, numOfNewOffers, offers);
        }
        catch (UnknownHostException e)
        {
          result = new CurrencyResult(new SdkException("Connection failed. Please check your internet connection.",
                  3));
        }
        catch (SocketTimeoutException e)
        {
          result = new CurrencyResult(new SdkException("Connection closed due to timeout. Please check your internet connection.",
                  3));
        }
        catch (JSONException e)
        {
          // Here target must be a PlacementRequest; its placement tags the logged failure.
          Analytics.getInstance().logFailure(((PlacementRequest)target).placement, requestUrl, response);
          result = new CurrencyResult(new SdkException("Sorry, there are no offers for your location at the moment, try again later",
                  3));
        }
        catch (SdkException e)
        {
          result = new CurrencyResult(e);
        }
        catch (IOException e)
        {
          e.getMessage();
          result = new CurrencyResult(new SdkException("Cleartext HTTP traffic not permitted. Please allow cleartext traffic.",
                  2));
        }
        catch (Exception e)
        {
          e.getMessage();
          result = new CurrencyResult(new SdkException("Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.",
                  3));
        }
      }
      break;
    }
    return result;
  }

  @Override
  public final void onPostExecute(Object result)
  {
    switch (mode)
    {
      case 0: {
        // Plain request returning the response text
        String responseText = (String) result;
        // Only text other than the failure marker reaches the callback; a failure produces no
        // callback at all.
        if (!responseText.equals("error"))
          ((TaskAdapter)callback).finishWithMessage(responseText);
      }
      break;
      case 1: {
        // Status check
        TaskResult taskResult = (TaskResult) result;
        Throwable error = taskResult.exception;
        DynamicWrapper wrapper = (DynamicWrapper) callback;

        if (error == null)
        {
          // Monetization is touched only when the wrapped AdFormat has ordinal 5; for other
          // formats both outcomes are ignored.
          if (((AdFormat) wrapper.value).ordinal() == 5)
            Monetization.getInstance().setStatus(1, null);
        }
        else if (((AdFormat) wrapper.value).ordinal() == 5)
        {
          // A "Wrong monetization tool" message sets status 2 directly with no message, while
          // other errors go through setStatus with their text.
          if (error.getMessage().contains("Wrong monetization tool"))
            Monetization.getInstance().status = 2;
          else
            Monetization.getInstance().setStatus(2, error.getMessage());
        }
      }
      break;
      case 2: {
        // Image upload
        TaskAdapter iRequestData = (TaskAdapter) callback;
        ValueOrError taskResult = (ValueOrError) result;
        SdkException error = taskResult.exception;

        if (error == null)
        {
          iRequestData.finishWithMessage(taskResult.value);
        }
        else
        {
          // The owner must be a MissingActivity. Its dialog is dismissed and cleared first, and a
          // failure there is only printed, so the error still reaches d.
          DialogHost dialogHost = (MissingActivity) iRequestData.owner;
          try
          {
            Dialog dialog = dialogHost.dialog;
            if (dialog != null)
            {
              dialog.dismiss();
              dialogHost.dialog = null;
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          ((MissingActivity) iRequestData.owner).d(error, null);
        }
      }
      break;
      default: {
        // Offer wall request
        CurrencyResult taskResult = (CurrencyResult) result;
        SdkException error = taskResult.exception;
        if (error == null)
        {
          OfferWallHost iRequestData = (OfferWallHost) callback;
          String currencyName = taskResult.currencyName;
          ArrayList offers = taskResult.offers;

          ((TextView)((OfferToroWallActivity)iRequestData.target).j).setText(((OfferToroWallActivity)iRequestData.target).getString(R.string.ot_earn_currency, currencyName));

          // The string resource is parsed as HTML before it is set, so markup inside it is
          // rendered.
          Spanned withCurrency = Html.fromHtml(((OfferToroWallActivity)iRequestData.target).getString(R.string.ot_my_currency, currencyName));
          ((OfferToroWallActivity)iRequestData.target).i.setText(withCurrency);

          // Label i is made visible only for SDK_WALL.
          if (((OfferToroWallActivity)iRequestData.target).n == AdFormat.SDK_WALL)
          {
            ((OfferToroWallActivity)iRequestData.target).i.setVisibility(View.VISIBLE);
          }

          // init is called before each cache access, and both the memory and the disk image caches
          // are emptied before the new offers are shown.
          ImageCache imageCache = ImageCache.getInstance();
          imageCache.init();
          imageCache.cache.memoryCache.clear();
          ImageCache diskImageCache = ImageCache.getInstance();
          diskImageCache.init();
          diskImageCache.cache.diskCache.clear();

          // Only SDK_WALL stores the currency name in q and refills the adapter; the call to g
          // after this block runs for every format.
          if (((OfferToroWallActivity)iRequestData.target).n == AdFormat.SDK_WALL)
          {
            ((OfferToroWallActivity)iRequestData.target).q = currencyName;
            WallAdapter mAdapter =((OfferToroWallActivity)iRequestData.target).l;
            mAdapter.currencyName = currencyName;
            mAdapter.setOffers(offers);
          }
          ((OfferToroWallActivity)iRequestData.target).g(((OfferToroWallActivity)iRequestData.target).f,((OfferToroWallActivity)iRequestData.target).h, true);
        }
        else
        {
          // Errors in the default mode go to the host's showError, and the labels keep their
          // previous text.
          OfferWallHost iRequestData = (OfferWallHost) callback;
          iRequestData.showError(error);
        }
      }
      break;
    }
  }
}
