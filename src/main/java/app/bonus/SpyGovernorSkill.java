package app.bonus;

/**
 * A level above zero shows a flag, and a null description hides the text.
 */
public interface SpyGovernorSkill {
    int getId(); // 得到编号

    int getLevel(); // 得到等级

    String getName(); // 得到名称

    String getDescription(); // 得到描述
}
