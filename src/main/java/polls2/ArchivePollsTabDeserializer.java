/*
 * Builds an AlliancePollsArchiveTabEntity whose only content is the archivePolls array, with each
 * element converted by ArchivePollsItemDeserializer.
 */
package polls2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;

public class ArchivePollsTabDeserializer extends EntityParser {
   @Override
   public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
      AlliancePollsArchiveTabEntity entity = new AlliancePollsArchiveTabEntity();
      // The cast relies on getArray producing an ArchivePollsItem array for this converter;
      // otherwise it throws ClassCastException.
      entity.setArchivePolls((AlliancePollsArchiveTabEntity.ArchivePollsItem[]) JsonUtils.getArray(object, "archivePolls", new ArchivePollsItemDeserializer()));
      return entity;
   }
}
