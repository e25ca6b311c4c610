package app.tokens;

import com.ralnorix.hoduphone.utils.views.autocomplete.SelectivesCompletionView;

/**
 * Posted on the token field to remove all its tokens before the stored ones are added again.
 */
public final class TokenResetTask implements Runnable {
    public final SelectivesCompletionView view;

    public TokenResetTask(SelectivesCompletionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.clear();
    }
}
