/*
 * Forum tests sign in, switch the bottom navigation to the forum and open posts from its list.
 * They then check the post screen's extras, fields and comment rows as the backend serves them.
 * The second test first checks that an empty comment is refused, then sends one. It rebuilds the
 * post screen from the same intent to show that the comment was stored by the backend and not only
 * shown locally.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForumTest extends AppTest {

    private static Forum openForum() {
        // Selecting the forum item makes Profile start Forum, which next() then builds and idles.
        Profile profile = signIn("anna", "moveon123");
        ((BottomNavigationViewEx) profile.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.ic_forum);
        return next(profile, Forum.class);
    }

    private static ForumComment openPost(Forum forum, int position) {
        // The shadow's performItemClick fires the list's item listener as a tap on that row would.
        shadowOf((ListView) forum.findViewById(R.id.forum_list)).performItemClick(position);
        return next(forum, ForumComment.class);
    }

    private static ListView comments(ForumComment post) {
        return (ListView) post.findViewById(R.id.fc_commentlist);
    }

    @Test
    public void theForumListsPostsAndOpensOneWithItsComments() {
        Forum forum = openForum();
        ListView posts = forum.findViewById(R.id.forum_list);
        assertEquals(2, posts.getAdapter().getCount());
        assertEquals("ben", ((ForumObject) posts.getAdapter().getItem(1)).getName());

        // Position 1 is the second post; its intent carries the post id as a string extra, so "2"
        // and not the int 2.
        ForumComment post = openPost(forum, 1);
        Intent intent = post.getIntent();
        assertEquals("2", intent.getStringExtra("postid"));
        assertEquals("http://forum-host.example/images/sunrise.png", intent.getStringExtra("postImage"));
        assertEquals("ben", text(post, R.id.fc_name));
        assertEquals("Sunrise from my morning run.", text(post, R.id.fc_post));
        assertEquals(1, comments(post).getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so its texts are exactly what the
        // adapter binds for comment 0. The date check shows that the adapter reformats the stored
        // timestamp into a day-name, 12-hour form.
        android.view.View row = comments(post).getAdapter().getView(0, null, comments(post));
        assertEquals("Beautiful view.", ((android.widget.TextView) row.findViewById(R.id.fcl_comment)).getText().toString());
        assertEquals("Thu, 5 Nov 2026 07:10 AM", ((android.widget.TextView) row.findViewById(R.id.fcl_date)).getText().toString());

        // Back from a post starts Forum again, which next() confirms by the started component.
        post.onBackPressed();
        next(post, Forum.class);
    }

    @Test
    public void aCommentIsSentAndAnEmptyOneRefused() {
        ForumComment post = openPost(openForum(), 0);
        int before = comments(post).getAdapter().getCount();

        // Sending with an empty box sets an error on the box instead of posting.
        click(post, R.id.fc_send);
        assertEquals("Field is empty", error(post, R.id.fc_commentbox));

        type(post, R.id.fc_commentbox, "Keep going, you are doing great");
        click(post, R.id.fc_send);
        assertEquals("Commented successfully", ShadowToast.getTextOfLatestToast());
        // After a successful send the box is cleared for the next comment.
        assertEquals("", text(post, R.id.fc_commentbox));

        // A fresh activity built from the same intent reloads the comments from the backend. The
        // count growing by one and the new last item carrying the signed-in name prove the comment
        // was saved.
        ForumComment again = Robolectric.buildActivity(ForumComment.class, post.getIntent()).setup().get();
        idle();
        ListView list = comments(again);
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("Keep going, you are doing great", ((ForumObject) list.getAdapter().getItem(before)).getPost());
        assertEquals("anna", ((ForumObject) list.getAdapter().getItem(before)).getName());
    }
}
