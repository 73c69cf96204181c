/*
 * Handles clicks on InfoFragment, with the kind number given at construction picking the action.
 * Kinds 1 and 3 each toggle one collapsible section; kinds 0, 2 and every other value open a web
 * page through the owner's openUrl. Each toggle flips an expanded flag stored on the owner, then
 * sets the arrow icon and the section's visibility from the new value, so flag and views stay in
 * step.
 */
package app.devices;

import android.view.View;

import com.talrenia.prostride.R;

public final class InfoClickListener implements View.OnClickListener {
    public final int kind;
    public final InfoFragment owner;

    public InfoClickListener(InfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.openUrl("https://vendor.example/instructions-for-use/");
                return;
            case 1:
                // Toggle the first section and its arrow icon
                int visibility = View.VISIBLE;
                // Flipped first, so a collapsed section (false) becomes true and is shown with the
                // down arrow.
                owner.firstSectionExpanded = !owner.firstSectionExpanded;
                if (owner.firstSectionExpanded) {
                    owner.firstArrow.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                } else {
                    owner.firstArrow.setImageResource(R.drawable.ic_round_keyboard_arrow_right_24);
                    // GONE also frees the section's space in the layout, unlike INVISIBLE.
                    visibility = View.GONE;
                }
                owner.firstSection.setVisibility(visibility);
                return;
            case 2:
                owner.openUrl("https://vendor.example/privacy-policy/");
                return;
            case 3:
                // Toggle the second section and its arrow icon
                int visibility2 = View.VISIBLE;
                owner.secondSectionExpanded = !owner.secondSectionExpanded;
                if (owner.secondSectionExpanded) {
                    owner.secondArrow.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                } else {
                    owner.secondArrow.setImageResource(R.drawable.ic_round_keyboard_arrow_right_24);
                    visibility2 = View.GONE;
                }
                owner.secondSection.setVisibility(visibility2);
                return;
            default:
                owner.openUrl("https://vendor.example/worldwide/");
        }
    }
}
