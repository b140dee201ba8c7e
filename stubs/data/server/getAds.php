{
  "1": {
    "isShowAds": "Yes", "app_id": "ca-app-pub-3940256099942544~3347511713",
    "isShowHomeInter": "No", "home_inter": "ca-app-pub-3940256099942544/1033173712",
    "isShowHomeReward": "No", "home_reward": "ca-app-pub-3940256099942544/5224354917",
    "isShowReferReward": "No", "refer_reward": "ca-app-pub-3940256099942544/5224354917",
    "isShowReferInter": "No", "refer_inter": "ca-app-pub-3940256099942544/1033173712",
    "isShowRewardInter": "No", "daily_reward_inter": "ca-app-pub-3940256099942544/1033173712",
    "isShowGameInter": "Yes", "game_inter": "ca-app-pub-3940256099942544/1033173712",
    "isShowScratchInter": "No", "scratch_inter": "ca-app-pub-3940256099942544/1033173712",
    "isShowScratchNative": "No", "scratch_native": "ca-app-pub-3940256099942544/2247696110",
    "isShowScratchReward": "No", "scratch_reward": "ca-app-pub-3940256099942544/5224354917"
  }
}
