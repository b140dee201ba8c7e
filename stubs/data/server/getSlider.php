[
  {"id": 1, "description": "Scratch cards every day", "imageUrl": "https://images.example/images/slide1.png", "action": "dashboard"},
  {"id": 2, "description": "New games every week", "imageUrl": "https://images.example/images/slide2.png", "action": "games"}
]
