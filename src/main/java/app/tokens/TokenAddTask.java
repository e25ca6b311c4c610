package app.tokens;

import com.ralnorix.hoduphone.utils.views.autocomplete.SelectivesCompletionView;

/**
 * Posted on the token field to add one stored number as a token.
 */
public final class TokenAddTask implements Runnable {
    public final SelectivesCompletionView view;
    public final String token;

    public TokenAddTask(SelectivesCompletionView view, String token) {
        this.view = view;
        this.token = token;
    }

    @Override
    public void run() {
        view.addObject(token);
    }
}
