[
  {"imageUrl": "race.png", "title": "Race", "titleBGColor": "#3F51B5", "titleTextColor": "#FFFFFF",
   "playTextColor": "#212121", "playButtonBGColor": "#FFC107", "fileName": "race.zip", "isVisible": "Yes",
   "isNew": "Yes", "isLandscape": "Yes", "statusBarColor": "#000000", "isHideNorch": "Yes"},
  {"imageUrl": "puzzle.png", "title": "Puzzle", "titleBGColor": "#009688", "titleTextColor": "#FFFFFF",
   "playTextColor": "#FFFFFF", "playButtonBGColor": "#E91E63", "fileName": "puzzle.zip", "isVisible": "Yes",
   "isNew": "No", "isLandscape": "No", "statusBarColor": "#009688", "isHideNorch": "No"}
]
