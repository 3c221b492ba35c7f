/*
 * Saves a tag created in TagCreatorDialog to the picker's database with its name and colour index,
 * then reloads the picker's tag list; action 0 and every other code do the same.
 */
package app.browse;

import models.MetacriticInfo;
import tags.TagRepository;

public final class TagSaveCallback implements TagSelectedListener {
  public final int action;
  public final TagPickerDialog owner;

  public TagSaveCallback(TagPickerDialog owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onTagSelected(final MetacriticInfo mi) {
    switch(action) {
      case 0:
        TagRepository.saveTag(mi.colorIndex, owner.database, mi.name);
        owner.loadTags();
        break;

      default:
        TagRepository.saveTag(mi.colorIndex, owner.database, mi.name);
        owner.loadTags();
        break;
    }
  }
}
