/*
 * Fixes a level from 0 to 3 at construction. appendTo binds the name at level 2 or above and then
 * the database description at level 3. toString maps each level to its own label.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class QueryClause
{
    public final PluginHost getOwner() {
        return this.owner;
    }
    
    public final String getName() {
        return this.name;
    }
    
    /**
     * The bind order is name first, then description, so placeholders in the query must follow
     * that order. Level 0 or 1 binds nothing.
     */
    public void appendTo(@NotNull final Query query) throws SQLException {
        final SqlDatabase database = (SqlDatabase)this.owner.getProvider(SqlDatabase.class);
        if (this.level >= 2) {
            query.addParameter(this.name);
        }
        if (this.level >= 3) {
            query.addParameter(database.describe());
        }
    }
    
    @Override
    public String toString() {
        String label;
        switch (this.level) {
            case 0: {
                label = QueryClause.strings[1];
                break;
            }
            case 1: {
                label = QueryClause.strings[2];
                break;
            }
            case 2: {
                label = QueryClause.strings[3];
                break;
            }
            case 3: {
                label = QueryClause.strings[4];
                break;
            }
            default: {
                // The constructor only yields levels 0 to 3, so this branch is reached only if
                // level is set some other way.
                throw new AssertionFailure();
            }
        }
        return label;
    }
    
    public QueryClause(@NotNull final PluginHost owner, @Nullable final String name) {
        this.owner = owner;
        this.name = name;
        // the level decides how many values appendTo binds
        byte level;
        // Level 0 is used when the name equals strings[5]. Otherwise the count starts at 1 and
        // grows by one for a name that fails Validation.isName, and by one on platforms 1 or 2
        // when the name differs from the description. An invalid name on platform 1 with a
        // differing description gives 3.
        if (Preconditions.equalsNullSafe((Object)this.getName(), (Object)QueryClause.strings[5])) {
            level = 0;
        }
        else {
            // describe is called here, so an SqlDatabase provider must be registered before any
            // clause is built.
            final String description = ((SqlDatabase)this.getOwner().getProvider(SqlDatabase.class)).describe();
            byte count = 1;
            if (this.getName() != null && !Validation.isName(this.getName())) {
                count++;
            }
            if ((this.getOwner().getPlatform() == 1 || this.getOwner().getPlatform() == 2) && !Preconditions.equalsNullSafe((Object)description, (Object)this.getName())) {
                count++;
            }
            level = count;
        }
        this.level = level;
    }
    
    private static final void initStrings() {
        QueryClause.strings = new String[] { EncodedStrings.decode("", 1750082472), EncodedStrings.decode("", -1388595350), EncodedStrings.decode("", -1190206032), EncodedStrings.decode("", -1086525903), EncodedStrings.decode("", -631549089), EncodedStrings.decode("", 973930820) };
    }
    
    private static String[] strings;
    private final PluginHost owner;
    private final String name;
    private final byte level;
    
    static {
        initStrings();
    }
}
