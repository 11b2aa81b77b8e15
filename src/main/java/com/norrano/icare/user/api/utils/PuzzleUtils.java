package com.norrano.icare.user.api.utils;

import android.app.Activity;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.norrano.icare.user.R;
import com.norrano.icare.user.http.UserApi;

import java.util.concurrent.CancellationException;

import rx.Emitter;
import rx.Observable;

/**
 * The slider puzzle the server asks for before a password sign-in.
 */
public class PuzzleUtils {

    /**
     * The server's puzzle (a ticket and where the piece fits), then the answer (the ticket and
     * where the user slid it).
     */
    public static class Puzzle {
        public String ticket;
        public int x;
    }

    /**
     * Fetches a puzzle and lets the user solve it; emits the answer, or fails when the user backs out.
     */
    public static Observable<Puzzle> getPuzzleObservable(Activity activity) {
        return UserApi.call(UserApi.get().puzzle()).flatMap(puzzle -> Observable.create(emitter -> {
            SeekBar bar = new SeekBar(activity);
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.user_puzzle_title, puzzle.x))
                    .setView(bar)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        puzzle.x = bar.getProgress();
                        emitter.onNext(puzzle);
                        emitter.onCompleted();
                    })
                    .setOnCancelListener(dialog -> emitter.onError(new CancellationException()))
                    .show();
        }, Emitter.BackpressureMode.BUFFER));
    }
}
