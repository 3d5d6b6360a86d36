package app.bonus;

/**
 * getType picks the unit bitmap and getCount the label, in ZennoVoUnitAdapter.
 */
public interface SpyUnitInfo {
    int getCount(); // 得到数量

    String getDescription(); // 得到描述

    int getRank(); // 得到等级

    double getAttackPower(); // 值得攻击力量

    double getDefensePower(); // 获取防御力量

    double getSpeed(); // 得到速度

    int getCapacity(); // 获得容量

    int getUpkeep(); // 获取维护

    String getName(); // 得到名称

    String getType(); // 得到类型
}
