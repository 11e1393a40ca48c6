/*
 * Checks with the server whether the signed-in user must be logged out and, if so, wipes the local
 * session. Each start of this unbound service runs one check, and the service stops itself when
 * the check completes or fails, or at once for trade accounts.
 */
package com.nortevio.jd.services.checkUserInfo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nortevio.data.CheckUserResult;
import com.nortevio.jd.config.UserPermissionHelper;
import com.nortevio.jd.ui.goldtrade.utils.TradeHelper;
import com.nortevio.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClearUserService extends Service {

    /**
     * Returns null, so clients cannot bind, and the work is driven from onStartCommand instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        clearUserData();
        return super.onStartCommand(intent, flags, startId);
    }

    private void clearUserData() {
        // Trade accounts skip the server check entirely.
        if (UserHelper.getInstance(ClearUserService.this).isTradeAccount()) {
            stopSelf();
            return;
        }

        // The request runs on the io scheduler and results arrive on the main thread, so the
        // logout steps below run on the UI thread; the username is read from the current user, so
        // one must exist here.
        ApiFactory.getWwwApi().needLogout(UserHelper.getInstance(ClearUserService.this).getUser().getUsername())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckUserResult>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both stop the service, so it ends however the
                        // request ends, while onNext never stops it.
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopSelf();
                    }

                    @Override
                    public void onNext(CheckUserResult checkUserResult) {
                        // The re-login flag is set last, after the trade sign-out, logout and
                        // permission clearing, so ReLoginManager shows its prompt on its next
                        // call.
                        if (checkUserResult.needLogout) {
                            TradeHelper.tradeSignOut(getApplicationContext());
                            UserHelper.getInstance(ClearUserService.this).logout();
                            UserPermissionHelper.clearPermission(getApplicationContext());
                            UserHelper.getInstance(ClearUserService.this).setNeedReLogin(true);
                        }
                    }
                });
    }
}
